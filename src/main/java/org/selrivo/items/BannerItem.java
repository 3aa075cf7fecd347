/*
 * Holds one banner entry, a picture plus a link type, link value, caption and screen type. It is
 * filled from a json-simple JSONObject by fromJson or field by field through the setters. Every
 * string field starts as an empty string and each setter ignores null, so the getters never return
 * null. clear puts the six string fields back to empty.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;

/**
 * Banner条目对象
 */
public class BannerItem {
    private String picIdx = "";         // 图片编号
    private String background = "";     // 图片路径
    private String linkType = "";       // 链接的类型
    private String linkValue = "";      // 链接类别的对应ID
    private String linkCaption = "";    // 链接文本

    private String screenType = "";     // 页面的类型
    /**
     * Selection flag written only through setSelected; fromJson and clear both leave it as it is.
     */
    private boolean selected = false;

    // 图片路径
    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        // Null is ignored rather than stored, so a missing JSON key leaves the earlier value in
        // place; the other setters here follow the same rule.
        if (background != null) {
            this.background = background;
        }
    }

    // 链接的类型
    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        if (linkType != null) {
            this.linkType = linkType;
        }
    }

    // 链接类别的对应ID
    public String getLinkValue() {
        return linkValue;
    }

    public void setLinkValue(String linkValue) {
        if (linkValue != null) {
            this.linkValue = linkValue;
        }
    }

    // 链接文本
    public String getLinkCaption() {
        return linkCaption;
    }

    public void setLinkCaption(String linkCaption) {
        if (linkCaption != null) {
            this.linkCaption = linkCaption;
        }
    }

    // 图片编号
    public String getPicIdx() {
        return picIdx;
    }

    public void setPicIdx(String picIdx) {
        if (picIdx != null) {
            this.picIdx = picIdx;
        }
    }

    // 页面的类型
    public String getScreenType() {
        return screenType;
    }

    public void setScreenType(String screenType) {
        if (screenType != null) {
            this.screenType = screenType;
        }
    }


    // 从JSONObject对象里面取值
    public void fromJson(JSONObject jObj) {
        // A null object is a no-op. Each key is read with JSONObject.get and cast to String, so an
        // absent key gives null and keeps the old value, while a non-string value such as a number
        // fails with ClassCastException.
        if (jObj != null) {
            setBackground((String)jObj.get("background"));
            setLinkType((String)jObj.get("linkType"));
            setLinkValue((String)jObj.get("linkValue"));
            setLinkCaption((String)jObj.get("linkCaption"));
            setPicIdx((String)jObj.get("picIdx"));
            setScreenType((String)jObj.get("screenType"));
        }
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    // 清空
    public void clear() {
        background = "";
        linkType = "";
        linkValue = "";
        linkCaption = "";
        picIdx = "";
        screenType = "";
    }
}
