package org.selrivo.items;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads exactly two strings, image URL then thumb URL, matching the writer's order.
 */
class DynamicImageItem2Creator implements Parcelable.Creator
{
    public Object createFromParcel(Parcel src)
    {
        return readFromParcel(src);
    }

    public Object[] newArray(int size)
    {
        return (Object[])createArray(size);
    }

    public DynamicImageItem2 readFromParcel(Parcel src)
    {
        DynamicImageItem2 dItem2 = new DynamicImageItem2();
        dItem2.setImageUrl(src.readString());
        dItem2.setThumbUrl(src.readString());
        return dItem2;
    }

    public DynamicImageItem2[] createArray(int size)
    {
        return new DynamicImageItem2[size];
    }
}
