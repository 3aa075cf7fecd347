/*
 * Holds one signed day: a stamp image address, a short text and the sign date. All are strings
 * read by fromJson from keys of the same names, and the setters drop null, so the fields stay
 * non-null.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;

/**
 * 签到日返回的对象
 */
public class SignDayItem {
    private String icon = "";           // 签章图片地址
    private String mind = "";           // 签到感悟
    private String signDate = "";       // 签到日期

    // 签章图片地址
    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        if (icon != null) {
            this.icon = icon;
        }
    }

    // 签到感悟
    public String getMind() {
        return mind;
    }

    public void setMind(String mind) {
        if (mind != null) {
            this.mind = mind;
        }
    }

    // 签到日期
    public String getSignDate() {
        return signDate;
    }

    public void setSignDate(String signDate) {
        if (signDate != null) {
            this.signDate = signDate;
        }
    }

    // 从JSONObject对象里面取值
    public void fromJson(JSONObject jObj) {
        // A null jObj is a no-op.
        if (jObj != null) {
            setIcon((String)jObj.get("icon"));
            setMind((String)jObj.get("mind"));
            // signDate is kept as received text, with no parsing or format check.
            setSignDate((String)jObj.get("signDate"));
        }
    }
}
