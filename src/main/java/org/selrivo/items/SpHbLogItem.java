/*
 * Carries one log record as public fields that fromJson fills from a json-simple object, and
 * fromJsonWithCounts adds the two count fields on top. Numeric strings are converted with
 * AppUtils.parseIntSafe, and the two raw time strings are also formatted into display text at
 * parse time. writeToParcel flattens the fields into a fixed order of strings and ints that any
 * reading side must follow exactly.
 */
package org.selrivo.items;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.simple.JSONObject;
import org.selrivo.AppUtils;

/**
 * Red packet log item - 红包记录项
 * Represents a single red packet with all related information
 */
public class SpHbLogItem implements Parcelable
{
    // === Member info ===
    public String memberIdx = "";
    public String memberName = "";
    public String senderIdx = "";
    public String senderName = "";

    // === Red packet info ===
    public String productIdx = "";
    /**
     * Amounts stay strings, and the default "0" applies until fromJson runs.
     */
    public String totalAmount = "0";        // 红包总金额
    public String actualAmount = "0";
    public String remainAmount = "0";       // 红包剩余金额
    public String content = "";
    public String respContent = "";

    // === Status fields ===
    public int status = 0;
    public int moneyType = 0;               // 金额类型 (0..2)
    public int nCount = 0;

    // === Time fields ===
    public String sendTime = "";
    public String sendTimeText = "";        // sendTime(文字)
    public String startTime = "";
    public String startTimeText = "";       // startTime(文字)

    // === Reference ===
    public String serialNum = "";           // 流水号

    // === System fields ===
    public String title = "";               // 红包标题
    public int isNew = 0;                   // 是否新的红包
    public int extraFlag = 0;
    public int readFlag = 0;

    public ArrayList list = new ArrayList();

    public String cntAll = "0";             // 总人数
    public String cntRecv = "0";            // 已领取人数

    public SpHbLogItem()
    {
    }

    /**
     * Parse from JSONObject
     */
    public void fromJson(JSONObject info)
    {
        if (info != null) {
            // Member info
            this.memberName = AppUtils.toStringSafe(info.get("memberName"));
            this.memberIdx = AppUtils.toStringSafe(info.get("memberIdx"));
            this.senderName = AppUtils.toStringSafe(info.get("senderName"));
            this.senderIdx = AppUtils.toStringSafe(info.get("senderIdx"));

            // Red packet info
            this.productIdx = AppUtils.toStringSafe(info.get("productIdx"));
            // Values outside 0..2 fall back to 0, so a moneyType of "5" ends up as 0. The cast
            // requires the JSON value to be a string.
            this.moneyType = AppUtils.parseIntSafe((String)info.get("moneyType"));
            if (this.moneyType < 0 || this.moneyType > 2) {
                this.moneyType = 0;
            }

            // Amount fields
            this.totalAmount = AppUtils.toStringSafe(info.get("tAmount"));
            // Like the line before, these read keys named differently from their fields: aAmount
            // and rAmount here, and tAmount for totalAmount.
            this.actualAmount = AppUtils.toStringSafe(info.get("aAmount"));
            this.remainAmount = AppUtils.toStringSafe(info.get("rAmount"));
            this.content = AppUtils.toStringSafe(info.get("content"));
            this.respContent = AppUtils.toStringSafe(info.get("respContent"));

            // Status fields
            this.status = AppUtils.parseIntSafe((String)info.get("status"));
            // status and nCount also go through AppUtils.parseIntSafe, so their JSON values must
            // be strings for the cast to succeed.
            this.nCount = AppUtils.parseIntSafe((String)info.get("nCount"));

            // Time fields - raw and formatted for display
            this.sendTime = AppUtils.toStringSafe(info.get("sendTime"));
            // The text forms are derived from the raw strings just read, so those assignments must
            // come first. sendTime uses formatChatTime, and startTime uses formatChatTimeWithDate,
            // which includes the date.
            this.sendTimeText = AppUtils.formatChatTime(this.sendTime);
            this.startTime = AppUtils.toStringSafe(info.get("startTime"));
            this.startTimeText = AppUtils.formatChatTimeWithDate(this.startTime);

            // Reference
            this.serialNum = AppUtils.toStringSafe(info.get("serialNum"));

            // System fields
            this.isNew = AppUtils.parseIntSafe((String)info.get("isNew"));
            this.title = AppUtils.toStringSafe((String)info.get("title"));
        }
    }

    /**
     * Parse from JSONObject, including cntAll/cntRecv
     */
    public void fromJsonWithCounts(JSONObject info)
    {
        if (info != null) {
            // Runs the full parse first and then adds cntAll and cntRecv. Plain fromJson never
            // touches these two, so there they keep "0" or their earlier values.
            fromJson(info);
            this.cntAll = AppUtils.toStringSafe((String)info.get("cntAll"));
            this.cntRecv = AppUtils.toStringSafe((String)info.get("cntRecv"));
        }
    }

    // === Parcelable Implementation ===

    public int describeContents()
    {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public static final Creator CREATOR = new SpHbLogItemCreator();

    /**
     * Writes memberIdx through respContent as strings, then status, moneyType and nCount as ints,
     * four time strings, serialNum, isNew and readFlag as ints, and finally title, cntAll and
     * cntRecv. Changing this order breaks any parcel reader expecting this layout.
     */
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(memberIdx);
        dest.writeString(memberName);
        dest.writeString(senderIdx);
        dest.writeString(senderName);
        dest.writeString(productIdx);
        dest.writeString(totalAmount);
        dest.writeString(actualAmount);
        dest.writeString(remainAmount);
        dest.writeString(content);
        dest.writeString(respContent);
        dest.writeInt(status);
        dest.writeInt(moneyType);
        dest.writeInt(nCount);
        dest.writeString(sendTime);
        dest.writeString(sendTimeText);
        dest.writeString(startTime);
        dest.writeString(startTimeText);

        dest.writeString(serialNum);
        dest.writeInt(isNew);
        dest.writeInt(readFlag);
        dest.writeString(title);
        dest.writeString(cntAll);
        dest.writeString(cntRecv);
    }

}
