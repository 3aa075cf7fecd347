/*
 * Rebuilds YaoqingLogItem objects from a Parcel for the Parcelable machinery, reading twelve
 * fields into a new item.
 */
package org.selrivo.items;

import android.os.Parcel;
import android.os.Parcelable;

class YaoqingLogItemCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return readItem(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newItemArray(size);
    }

    /**
     * Parcel values come back in write order, so this sequence must match the writer exactly: ten
     * strings and two ints, with status sixth and isFriend last. A shift would put values into the
     * wrong fields.
     */
    public YaoqingLogItem readItem(Parcel parcel) {
        YaoqingLogItem newItem = new YaoqingLogItem();
        newItem.logIdx = parcel.readString();
        newItem.userName = parcel.readString();
        newItem.userPhone = parcel.readString();
        newItem.logDate = parcel.readString();
        newItem.rewardText = parcel.readString();
        newItem.status = parcel.readInt();
        newItem.memberIdx = parcel.readString();
        newItem.nickname = parcel.readString();
        newItem.time = parcel.readString();
        newItem.reward = parcel.readString();
        newItem.currency = parcel.readString();
        newItem.isFriend = parcel.readInt();
        return newItem;
    }

    public YaoqingLogItem[] newItemArray(int size) {
        return new YaoqingLogItem[size];
    }
}
