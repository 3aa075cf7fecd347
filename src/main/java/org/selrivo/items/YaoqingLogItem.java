package org.selrivo.items;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.simple.JSONObject;
import org.selrivo.AppUtils;

public class YaoqingLogItem implements Parcelable
{
    public String logIdx = "", userName = "", userPhone = "", logDate = "", rewardText = "";
    public int status = 0;
    public String memberIdx = "", nickname = "", time = "", reward = "0", currency = "0";
    public int isFriend = 0;

    public static final Creator CREATOR = new YaoqingLogItemCreator();

    public void fromJson(JSONObject info)
    {
        if (info == null) return;
        this.memberIdx = AppUtils.toStringSafe(info.get("memberIdx"));
        this.nickname = AppUtils.toStringSafe(info.get("nickname"));
        this.time = AppUtils.toStringSafe(info.get("time"));
        this.reward = AppUtils.toStringSafe(info.get("reward"));
        this.currency = AppUtils.toStringSafe(info.get("currency"));
        this.isFriend = AppUtils.objectToInt(info.get("isFriend"));
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flag)
    {
        dest.writeString(logIdx);
        dest.writeString(userName);
        dest.writeString(userPhone);
        dest.writeString(logDate);
        dest.writeString(rewardText);
        dest.writeInt(status);
        dest.writeString(memberIdx);
        dest.writeString(nickname);
        dest.writeString(time);
        dest.writeString(reward);
        dest.writeString(currency);
        dest.writeInt(isFriend);
    }
}
