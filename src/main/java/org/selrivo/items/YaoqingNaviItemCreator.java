/*
 * Lets the Parcelable machinery rebuild YaoqingNaviItem objects, leaving the reading to the
 * YaoqingNaviItem(Parcel) constructor.
 */
package org.selrivo.items;

import android.os.Parcel;
import android.os.Parcelable;

class YaoqingNaviItemCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return readItem(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newItemArray(size);
    }

    /**
     * Any change to the parcel layout belongs in that constructor, not here.
     */
    public YaoqingNaviItem readItem(Parcel parcel) {
        return new YaoqingNaviItem(parcel);
    }

    public YaoqingNaviItem[] newItemArray(int size) {
        return new YaoqingNaviItem[size];
    }
}
