/*
 * Holds a user's display and status values as strings. They are filled from a json-simple object
 * or a raw JSON string, and written to a Parcel as ten strings in declaration order.
 */
package org.selrivo.items;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.selrivo.AppUtils;

public class SpUserInfo implements Parcelable
{
    /**
     * alias and bgColor start as "0" and the rest as empty strings, until fromJson replaces them.
     */
    public String alias = "0";
    public String bgColor = "0";
    public String level = "";
    public String muteStatus = "";
    public String muteTime = "";
    public String muteTerm = "";
    public String memberName = "";
    public String memberIdx = "";
    public String memberSex = "";
    public String memberAge = "";

    /**
     * A null object returns early; otherwise each field is overwritten through
     * AppUtils.toStringSafe. The JSON key for bgColor is lower-case bgcolor.
     */
    public void fromJson(JSONObject userInfo)
    {
        if (userInfo == null) return;
        this.alias = AppUtils.toStringSafe(userInfo.get("alias"));
        this.bgColor = AppUtils.toStringSafe(userInfo.get("bgcolor"));
        this.level = AppUtils.toStringSafe(userInfo.get("level"));
        this.muteStatus = AppUtils.toStringSafe(userInfo.get("muteStatus"));
        this.muteTime = AppUtils.toStringSafe(userInfo.get("muteTime"));
        this.muteTerm = AppUtils.toStringSafe(userInfo.get("muteTerm"));
        this.memberName = AppUtils.toStringSafe(userInfo.get("memberName"));
        this.memberIdx = AppUtils.toStringSafe(userInfo.get("memberIdx"));
        this.memberSex = AppUtils.toStringSafe(userInfo.get("memberSex"));
        this.memberAge = AppUtils.toStringSafe(userInfo.get("memberAge"));
    }

    /**
     * Any failure is swallowed and leaves the fields as they were. This covers malformed text and
     * a top-level value that is not an object and so fails the cast.
     */
    public void fromJsonString(String paramsJson)
    {
        try {
            JSONObject userJson = (JSONObject)JSONValue.parseWithException(paramsJson);
            fromJson(userJson);
        } catch (Exception e) {
            // Ignore parse errors
        }
    }

    public int describeContents()
    {
        return 0;
    }

    public static final Creator CREATOR = new SpUserInfoCreator();

    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(alias);
        dest.writeString(bgColor);
        dest.writeString(level);
        dest.writeString(muteStatus);
        dest.writeString(muteTime);
        dest.writeString(muteTerm);
        dest.writeString(memberName);
        dest.writeString(memberIdx);
        dest.writeString(memberSex);
        dest.writeString(memberAge);
    }

}
