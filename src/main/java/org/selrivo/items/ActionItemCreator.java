/*
 * Rebuilds ActionItem objects from a Parcel by calling ActionItem(Parcel), and supplies ActionItem
 * arrays, whose slots start null, for the untyped Creator methods to return.
 */
package org.selrivo.items;

import android.os.Parcel;
import android.os.Parcelable;

class ActionItemCreator implements Parcelable.Creator {
	
	@Override
	public Object createFromParcel(Parcel in) {
		return createActionItem(in);
	}
	
	@Override
	public Object[] newArray(int size) {
		return newActionItemArray(size);
	}
	
	public ActionItem createActionItem(Parcel in) {
		return new ActionItem(in);
	}
	
	public ActionItem[] newActionItemArray(int size) {
		return new ActionItem[size];
	}
}
