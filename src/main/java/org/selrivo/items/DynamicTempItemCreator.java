/*
 * Rebuilds a DynamicTempItem from a Parcel by reading six strings, two ints and then a two-element
 * boolean array, in that order, which the writing side has to match.
 */
package org.selrivo.items;

import android.os.Parcel;
import android.os.Parcelable;

class DynamicTempItemCreator implements Parcelable.Creator
{
    public Object createFromParcel(Parcel src)
    {
        return readFromParcel(src);
    }

    public Object[] newArray(int size)
    {
        return createArray(size);
    }

    public DynamicTempItem readFromParcel(Parcel src)
    {
        DynamicTempItem item = new DynamicTempItem();
        item.name = src.readString();
        item.code = src.readString();
        item.detail = src.readString();
        item.body = src.readString();
        item.summary = src.readString();
        item.subject = src.readString();
        item.count = src.readInt();
        item.index = src.readInt();
        // readBooleanArray throws if the stored length is not two, and on success it overwrites
        // the true starting values. Index 0 becomes flagged and index 1 becomes locked.
        boolean[] status = new boolean[]{true, true};
        src.readBooleanArray(status);
        item.flagged = status[0];
        item.locked = status[1];
        return item;
    }

    public DynamicTempItem[] createArray(int size)
    {
        return new DynamicTempItem[size];
    }
}
