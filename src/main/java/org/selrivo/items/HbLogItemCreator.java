/*
 * Rebuilds an HbLogItem from a Parcel for Android's Parcelable mechanism. readItem reads eight
 * strings, three ints, one int, three strings and two ints, assigning each straight to a field.
 * Reads are positional, so any field added or moved must change the writing side in the same
 * position.
 */
package org.selrivo.items;

import android.os.Parcel;
import android.os.Parcelable;

class HbLogItemCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return readItem(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newItemArray(size );
	}
	
	public HbLogItem readItem(Parcel source) {
		HbLogItem obj = new HbLogItem();
		obj.memberIdx = source.readString();
		obj.memberName = source.readString();
		obj.productIdx = source.readString();
		obj.tAmount = source.readString();
		obj.aAmount = source.readString();
		obj.rAmount = source.readString();
		obj.content = source.readString();
		obj.respContent = source.readString();
		obj.status = source.readInt();
		obj.productType = source.readInt();
		obj.moneyType = source.readInt();
		
		// The sequence continues without a gap; nCount is read as an int directly after moneyType,
		// and sendDate follows it as a string.
		obj.nCount = source.readInt();
		obj.sendDate = source.readString();
		obj.sendDateText = source.readString();
		obj.serialNum = source.readString();
		obj.isNew = source.readInt();
		obj.isAccepted = source.readInt();

		return obj;
	}

	public HbLogItem[] newItemArray(int size) {
		return new HbLogItem[size];
	}
	
}
