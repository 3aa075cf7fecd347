/*
 * Rebuilds an ActionDynamicItem from a Parcel by reading its fields back in a fixed sequence;
 * createFromParcel and newArray simply delegate to the typed readFromParcel and createArray
 * methods.
 */
package org.selrivo.items;

import android.os.Parcel;
import android.os.Parcelable;

class ActionDynamicItemCreator implements Parcelable.Creator
{
    public Object createFromParcel(Parcel src)
    {
        return readFromParcel(src);
    }

    public Object[] newArray(int size)
    {
        return createArray(size);
    }

    public ActionDynamicItem readFromParcel(Parcel src)
    {
        ActionDynamicItem item = new ActionDynamicItem();
        item.setActionIdx(src.readString());
        item.setRelativeIdx(src.readString());
        item.setTypeVal(src.readString());
        item.setHint(src.readString());
        item.setTitle(src.readString());
        item.setContent(src.readString());
        item.logDate = src.readString();
        item.setImagePath(src.readString());
        item.setLinkUrl(src.readString());
        item.setMemberIdx(src.readString());
        item.setMemberName(src.readString());
        item.setLogCount(src.readString());
        item.setLikeCount(src.readString());
        item.setIsLike(src.readString());
        item.refuseCount = src.readString();
        item.isRefuse = src.readString();
        // Parcel.readStringArray throws when the stored length differs from the target array's
        // length. The writing side must therefore have put exactly six medals and then six images
        // after the sixteen single strings.
        item.medals = new String[6];
        src.readStringArray(item.medals);
        item.images = new String[6];
        src.readStringArray(item.images);
        return item;
    }

    public ActionDynamicItem[] createArray(int size)
    {
        return new ActionDynamicItem[size];
    }
}
