/*
 * Rebuilds SpHbLogItem objects from an Android Parcel for the Parcelable mechanism; the generic
 * createFromParcel and newArray delegate to the typed helpers.
 */
package org.selrivo.items;

import android.os.Parcel;
import android.os.Parcelable;

class SpHbLogItemCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return this.readItem(source);
    }

    @Override
    public Object[] newArray(int size) {
        return this.createItemArray(size);
    }

    /**
     * Parcel data is read in sequence with no field names, so these reads must keep exactly the
     * order and types used when the item was written: eighteen strings and five ints, interleaved
     * as here. Moving or dropping one read shifts every field after it.
     */
    public SpHbLogItem readItem(Parcel source) {
        SpHbLogItem item = new SpHbLogItem();
        item.memberIdx = source.readString();
        item.memberName = source.readString();
        item.senderIdx = source.readString();
        item.senderName = source.readString();
        item.productIdx = source.readString();
        item.totalAmount = source.readString();
        item.actualAmount = source.readString();
        item.remainAmount = source.readString();
        item.content = source.readString();
        item.respContent = source.readString();
        item.status = source.readInt();
        item.moneyType = source.readInt();
        item.nCount = source.readInt();
        item.sendTime = source.readString();
        item.sendTimeText = source.readString();
        item.startTime = source.readString();
        item.startTimeText = source.readString();
        item.serialNum = source.readString();
        item.isNew = source.readInt();
        item.readFlag = source.readInt();
        item.title = source.readString();
        item.cntAll = source.readString();
        item.cntRecv = source.readString();
        return item;
    }

    /**
     * Allocates an array of nulls for the framework to fill.
     */
    public SpHbLogItem[] createItemArray(int size) {
        return new SpHbLogItem[size];
    }
}
