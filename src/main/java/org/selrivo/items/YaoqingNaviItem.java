/*
 * Holds one navigation entry with a reward amount and label. It is built from a json-simple object
 * by fromJson, or from a Parcel by the Parcel constructor, which reads the six fields in the same
 * order writeToParcel writes them.
 */
package org.selrivo.items;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.simple.JSONObject;
import org.selrivo.AppUtils;

public class YaoqingNaviItem implements Parcelable
{
    public String title;
    public int type;
    public String rewards;
    public int rewardType;
    public int isComp;
    public String rewardLabel;

    public void fromJson(JSONObject info)
    {
        if (info == null) return;
        this.title = AppUtils.toStringSafe(info.get("title"));
        this.rewards = AppUtils.toStringSafe(info.get("rewards"));
        this.type = AppUtils.objectToInt(info.get("type"));
        this.rewardType = AppUtils.objectToInt(info.get("rewardType"));
        this.isComp = AppUtils.objectToInt(info.get("isComp"));

        // rewardType indexes both AppUtils arrays, so it must be a valid index into each or an
        // ArrayIndexOutOfBoundsException is thrown. rewards is reformatted with the level taken
        // from the first array, and the label comes from the second.
        this.rewards = AppUtils.trimTrailingZeros(this.rewards, AppUtils.currencyRewardLevelsAlt[this.rewardType]);
        this.rewardLabel = AppUtils.currencyNames[this.rewardType];
    }

    /**
     * rewardLabel is left null until fromJson or the Parcel constructor sets it.
     */
    public YaoqingNaviItem()
    {
        this.title = "";
        this.type = 0;
        this.rewards = "0";
        this.rewardType = 0;
        this.isComp = 0;
    }

    public YaoqingNaviItem(Parcel src)
    {
        this.title = src.readString();
        this.type = src.readInt();
        this.rewards = src.readString();
        this.rewardType = src.readInt();
        this.isComp = src.readInt();
        this.rewardLabel = src.readString();
    }

    public int describeContents()
    {
        return 0;
    }

    public static final Creator CREATOR = new YaoqingNaviItemCreator();

    public void writeToParcel(Parcel dest, int flag)
    {
        dest.writeString(title);
        dest.writeInt(type);
        dest.writeString(rewards);
        dest.writeInt(rewardType);
        dest.writeInt(isComp);
        dest.writeString(rewardLabel);
    }

}
