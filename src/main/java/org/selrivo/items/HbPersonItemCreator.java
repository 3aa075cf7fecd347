/*
 * Rebuilds an HbPersonItem from a Parcel: readItem reads six strings, then status as an int, then
 * recvDateText as a string. The int sits between strings, so the write order must match exactly or
 * every later value shifts.
 */
package org.selrivo.items;

import android.os.Parcel;
import android.os.Parcelable;

class HbPersonItemCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return readItem(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newItemArray(size );
	}
	
	public HbPersonItem readItem(Parcel source) {
		HbPersonItem obj = new HbPersonItem();
		obj.memberIdx = source.readString();
		obj.memberName = source.readString();
		obj.aAmount = source.readString();
		obj.tAmount = source.readString();
		obj.recvDate = source.readString();
		obj.respContent = source.readString();
		obj.status = source.readInt();
		obj.recvDateText = source.readString();
		return obj;
	}

	public HbPersonItem[] newItemArray(int size) {
		return new HbPersonItem[size];
	}
	
}
