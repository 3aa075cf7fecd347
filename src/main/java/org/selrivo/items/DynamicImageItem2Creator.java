/*
 * Rebuilds a DynamicImageItem2 from a Parcel by reading the image URL and then the thumbnail URL;
 * the untyped createFromParcel and newArray delegate to the typed readFromParcel and createArray.
 */
package org.selrivo.items;

import android.os.Parcel;
import android.os.Parcelable;

class DynamicImageItem2Creator implements Parcelable.Creator
{
    public Object createFromParcel(Parcel src)
    {
        return readFromParcel(src);
    }

    public Object[] newArray(int size)
    {
        return createArray(size);
    }

    public DynamicImageItem2 readFromParcel(Parcel src)
    {
        DynamicImageItem2 item = new DynamicImageItem2();
        item.setImageUrl(src.readString());
        item.setThumbUrl(src.readString());
        return item;
    }

    public DynamicImageItem2[] createArray(int size)
    {
        return new DynamicImageItem2[size];
    }
}
