/*
 * Rebuilds an HbLevelItem from a Parcel: createFromParcel delegates to readItem, which reads three
 * strings in order into memberIdx, memberName and amount. The order must match the order they were
 * written, because Parcel reads are positional.
 */
package org.selrivo.items;

import android.os.Parcel;
import android.os.Parcelable;

class HbLevelItemCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return readItem(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newItemArray(size );
	}
	
	public HbLevelItem readItem(Parcel source) {
		HbLevelItem obj = new HbLevelItem();
		obj.memberIdx = source.readString();
		obj.memberName = source.readString();
		obj.amount = source.readString();
		return obj;
	}

	public HbLevelItem[] newItemArray(int size) {
		return new HbLevelItem[size];
	}
	
}
