/*
 * Holds one check-in record as seven strings: check-in id and title, member id and name, rewards,
 * registration time and image. Setters ignore null and loadFromJson reads one key per field, so
 * keys that are absent or null leave the field at its current value.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;

/**
 * There is no reset or copyFrom here, so a reused instance keeps values from earlier loads for any
 * key the next JSON lacks.
 */
public class CheckinRecord {

    // 签到的Idx
    private String checkinIdx = "";
    // 签到的标题
    private String title = "";
    // 签到人的ID
    private String memberIdx = "";
    // 签到人名称
    private String memberName = "";
    // 奖励
    private String rewards = "";
    // 签到时间
    private String regTime = "";
    // 图片
    private String image = "";

    public String getCheckinIdx() {
        return this.checkinIdx;
    }

    public void setCheckinIdx(String checkinIdx) {
        if (checkinIdx != null) {
            this.checkinIdx = checkinIdx;
        }
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        if (title != null) {
            this.title = title;
        }
    }

    public String getMemberIdx() {
        return this.memberIdx;
    }

    public void setMemberIdx(String memberIdx) {
        if (memberIdx != null) {
            this.memberIdx = memberIdx;
        }
    }

    public String getMemberName() {
        return this.memberName;
    }

    public void setMemberName(String memberName) {
        if (memberName != null) {
            this.memberName = memberName;
        }
    }

    public String getRewards() {
        return this.rewards;
    }

    /**
     * rewards is kept as whatever text the JSON holds; no parsing is done.
     */
    public void setRewards(String rewards) {
        if (rewards != null) {
            this.rewards = rewards;
        }
    }

    public String getRegTime() {
        return this.regTime;
    }

    public void setRegTime(String regTime) {
        if (regTime != null) {
            this.regTime = regTime;
        }
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        if (image != null) {
            this.image = image;
        }
    }

    /**
     * Each value is cast to String, so a non-string JSON value throws ClassCastException after the
     * preceding setters have already run.
     */
    public void loadFromJson(JSONObject jObject) {
        if (jObject != null) {
            setCheckinIdx((String) jObject.get("checkinIdx"));
            setTitle((String) jObject.get("title"));
            setMemberIdx((String) jObject.get("memberIdx"));
            setMemberName((String) jObject.get("memberName"));
            setRewards((String) jObject.get("rewards"));
            setRegTime((String) jObject.get("regTime"));
            setImage((String) jObject.get("image"));
        }
    }

}
