/*
 * Rebuilds SpUserInfo objects from an Android Parcel; createFromParcel and newArray delegate to
 * the typed helpers below.
 */
package org.selrivo.items;

import android.os.Parcel;
import android.os.Parcelable;

class SpUserInfoCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return this.readUserInfo(source);
    }

    @Override
    public Object[] newArray(int size) {
        return this.createUserInfoArray(size);
    }

    /**
     * Reads ten strings in a fixed sequence that must match the order they were written, since a
     * Parcel keeps no field names. Changing one position assigns every later value to the wrong
     * field.
     */
    public SpUserInfo readUserInfo(Parcel source) {
        SpUserInfo userInfo = new SpUserInfo();
        userInfo.alias = source.readString();
        userInfo.bgColor = source.readString();
        userInfo.level = source.readString();
        userInfo.muteStatus = source.readString();
        userInfo.muteTime = source.readString();
        userInfo.muteTerm = source.readString();
        userInfo.memberName = source.readString();
        userInfo.memberIdx = source.readString();
        userInfo.memberSex = source.readString();
        userInfo.memberAge = source.readString();
        return userInfo;
    }

    public SpUserInfo[] createUserInfoArray(int size) {
        return new SpUserInfo[size];
    }
}
