/*
 * Holds one draw result, the result text, the reward type and the reward amount, read from a
 * JSONObject by fromJson and reset to empty strings by clear. The setters skip null, so the fields
 * stay non-null.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;

import org.selrivo.AppUtils;

/**
 * 摇奖结果
 */
public class DrawResultItem {
    private String result = "";         // 摇奖结果
    private String rewardType = "";     // 奖励类型
    private String rewards = "";        // 奖励数值

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        if (result != null) {
            this.result = result;
        }
    }

    public String getRewardType() {
        return rewardType;
    }

    public void setRewardType(String rewardType) {
        if (rewardType != null) {
            this.rewardType = rewardType;
        }
    }

    public String getRewards() {
        return rewards;
    }

    public void setRewards(String value) {
        if (value != null) {
            // Unlike the other setters, the amount is not stored as given but is passed through
            // AppUtils.normalizeNumberString first.
            rewards = AppUtils.normalizeNumberString(value);
        }
    }

    public void fromJson(JSONObject jObj) {
        if (jObj != null) {
            setResult((String)jObj.get("result"));
            setRewardType((String)jObj.get("rewardType"));
            setRewards((String)jObj.get("rewards"));
        }
    }

    public void clear() {
        result = "";
        rewardType = "";
        rewards = "";
    }
}
