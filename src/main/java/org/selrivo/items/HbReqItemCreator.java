/*
 * Rebuilds an HbReqItem from a Parcel: readItem reads six strings, isNew as an int, and finally
 * count as a string, not an int. The order must match how the item was written, since Parcel reads
 * are positional.
 */
package org.selrivo.items;

import android.os.Parcel;
import android.os.Parcelable;

class HbReqItemCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return readItem(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newItemArray(size );
	}
	
	public HbReqItem readItem(Parcel source) {
		HbReqItem obj = new HbReqItem();
		obj.memberIdx = source.readString();
		obj.memberName = source.readString();
		obj.reqIdx = source.readString();
		obj.content = source.readString();
		obj.logDate = source.readString();
		obj.logDateText = source.readString();
		obj.isNew = source.readInt();
		obj.count = source.readString();
		return obj;
	}

	public HbReqItem[] newItemArray(int size) {
		return new HbReqItem[size];
	}
	
}
