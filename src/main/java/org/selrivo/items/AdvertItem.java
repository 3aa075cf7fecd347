/*
 * Holds a summary advert record: title, intro, a link described by type, value and caption, a
 * reward type, a reward switch and an afterType code. loadFromJson fills it through setters that
 * ignore null. reset returns every field to its initial default, so one instance can be refilled
 * without carrying old values into keys the next JSON omits.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;
import org.selrivo.AppUtils;

public class AdvertItem {
    private String advertIdx = "";
    private String advertTitle = "";
    private String advertIntro = "";
    private String linkType = "";
    private String linkValue = "";
    private String linkCaption = "";
    private String rewardType = "";
    /**
     * Starts true. Only a "0" string from JSON turns it off, and reset turns it back on.
     */
    private boolean canReward = true;
    private int afterType = 0;

    public AdvertItem() {
    }

    public String getAdvertIdx() {
        return advertIdx;
    }

    public void setAdvertIdx(String advertIdx) {
        if(advertIdx != null) this.advertIdx = advertIdx;
    }

    public String getAdvertIntro() {
        return advertIntro;
    }

    public void setAdvertIntro(String advertIntro) {
        if(advertIntro != null) this.advertIntro = advertIntro;
    }

    public String getRewardType() {
        return rewardType;
    }

    public void setRewardType(String rewardType) {
        if(rewardType != null) this.rewardType = rewardType;
    }

    public String getAdvertTitle() {
        return advertTitle;
    }

    public void setAdvertTitle(String advertTitle) {
        if(advertTitle != null) this.advertTitle = advertTitle;
    }

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        if(linkType != null) this.linkType = linkType;
    }

    public String getLinkValue() {
        return linkValue;
    }

    public void setLinkValue(String linkValue) {
        if(linkValue != null) this.linkValue = linkValue;
    }

    public String getLinkCaption() {
        return linkCaption;
    }

    public void setLinkCaption(String linkCaption) {
        if(linkCaption != null) this.linkCaption = linkCaption;
    }

    public boolean isCanReward() {
        return canReward;
    }

    /**
     * Exactly "0" gives false, and any other non-null text, including "" or "false", gives true.
     * Null keeps the current value.
     */
    public void setCanReward(String aCanReward) {
        if(aCanReward != null) {
            if(aCanReward.equals("0"))
                this.canReward = false;
            else
                this.canReward = true;
        }
    }

    public int getAfterType() {
        return afterType;
    }

    /**
     * Parsed with AppUtils.parseIntSafe; null leaves the old code in place.
     */
    public void setAfterType(String strAfterType) {
        if(strAfterType != null) this.afterType = AppUtils.parseIntSafe(strAfterType);
    }

    /**
     * Reads nine keys as Strings. A non-string value makes its cast throw partway through, leaving
     * earlier fields updated and later ones as before.
     */
    public void loadFromJson(JSONObject jsonObject) {
        if(jsonObject != null) {
            this.setAdvertIdx((String) jsonObject.get("advertIdx"));
            this.setAdvertIntro((String) jsonObject.get("advertIntro"));
            this.setLinkType((String) jsonObject.get("linkType"));
            this.setLinkValue((String) jsonObject.get("linkValue"));
            this.setLinkCaption((String) jsonObject.get("linkCaption"));
            this.setAdvertTitle((String) jsonObject.get("advertTitle"));
            this.setRewardType((String) jsonObject.get("rewardType"));
            this.setCanReward((String) jsonObject.get("canReward"));
            this.setAfterType((String) jsonObject.get("afterType"));
        }
    }

    /**
     * Restores the field defaults so the object can be reused.
     */
    public void reset() {
        // Every field the loader can set is cleared here, so reset followed by loadFromJson gives
        // the same result as loading into a new object.
        this.advertTitle = "";
        this.advertIntro = "";
        this.linkType = "";
        this.linkValue = "";
        this.linkCaption = "";
        this.advertIdx = "";
        this.rewardType = "";
        this.canReward = true;
        this.afterType = 0;
    }
}
