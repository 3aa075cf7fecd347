/*
 * Rebuilds an HbConnectItem from a Parcel for Android's Parcelable mechanism. createFromParcel
 * delegates to readItem, which reads five strings and then two ints straight into the item's
 * fields. Parcel reads are positional, so this order must match the order the values were written,
 * or values land in the wrong fields.
 */
package org.selrivo.items;

import android.os.Parcel;
import android.os.Parcelable;

class HbConnectItemCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return readItem(source);
	}

	@Override
	public Object[] newArray(int size) {
		// Returns a typed HbConnectItem array, so arrays built by the framework hold the item
		// type.
		return newItemArray(size );
	}
	
	public HbConnectItem readItem(Parcel source) {
		HbConnectItem obj = new HbConnectItem();
		obj.memberIdx = source.readString();
		obj.memberName = source.readString();
		obj.connectIdx = source.readString();
		obj.productIdx = source.readString();
		obj.tAmount = source.readString();
		obj.moneyType = source.readInt();
		obj.type = source.readInt();
		return obj;
	}

	public HbConnectItem[] newItemArray(int size) {
		return new HbConnectItem[size];
	}
	
}
