/*
 * Stores a banner's id, intro text, and link caption, value and type as strings, filled from a
 * JSONObject through setters that ignore null. Because null is ignored, reloading a reused Banner
 * from JSON that lacks a key keeps the previous banner's value for that field.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;

/**
 * Banner提示条的各项属性
 */
public class Banner {

    // 某个Banner的IDX
    private String bannerIdx = "";
    // 简介
    private String bannerIntro = "";
    // 链接标题
    private String linkCaption = "";
    // 链接地址
    private String linkValue = "";
    // 链接类型
    private String linkType = "";

    public String getBannerIdx() {
        return bannerIdx;
    }

    public void setBannerIdx(String bannerIdx) {
        if (bannerIdx != null) {
            this.bannerIdx = bannerIdx;
        }
    }

    public void setBannerIntro(String bannerIntro) {
        if (bannerIntro != null) {
            this.bannerIntro = bannerIntro;
        }
    }

    public String getLinkCaption() {
        return linkCaption;
    }

    public void setLinkCaption(String linkCaption) {
        if (linkCaption != null) {
            this.linkCaption = linkCaption;
        }
    }

    public String getLinkValue() {
        return linkValue;
    }

    public void setLinkValue(String linkValue) {
        if (linkValue != null) {
            this.linkValue = linkValue;
        }
    }

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        if (linkType != null) {
            this.linkType = linkType;
        }
    }

    /**
     * Each of the five keys must hold a JSON string or be absent. Any other type makes the String
     * cast throw ClassCastException partway through, and the fields set before it stay updated.
     */
    public void loadFromJson(JSONObject jObject) {
        if (jObject != null) {
            setBannerIdx((String) jObject.get("bannerIdx"));
            setBannerIntro((String) jObject.get("bannerIntro"));
            setLinkCaption((String) jObject.get("linkCaption"));
            setLinkValue((String) jObject.get("linkValue"));
            setLinkType((String) jObject.get("linkType"));
        }
    }
}
