/*
 * Rebuilds AppMenuItem objects from a Parcel for the Parcelable machinery; the raw Creator methods
 * just forward to the typed helpers.
 */
package org.selrivo.items;

import android.os.Parcel;
import android.os.Parcelable;

class AppMenuItemCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return readItem(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newItemArray(size);
    }

    /**
     * Parcel values come back in the order they were written, so these four readString calls must
     * keep the writer's order.
     */
    public AppMenuItem readItem(Parcel parcel) {
        AppMenuItem newItem = new AppMenuItem();
        newItem.menuIdx = parcel.readString();
        newItem.title = parcel.readString();
        newItem.image = parcel.readString();
        newItem.shortcut = parcel.readString();
        return newItem;
    }

    public AppMenuItem[] newItemArray(int size) {
        return new AppMenuItem[size];
    }
}
