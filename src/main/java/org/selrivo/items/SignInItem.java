/*
 * Holds the reply to a sign-in: whether today is already signed, the text shown, the streak
 * length, and the reward amount and type. Each numeric field has two setters. The String one, used
 * by fromJson, converts via AppUtils.parseIntSafe or AppUtils.parseDoubleSafe and skips null, so
 * missing keys keep earlier values. The typed one stores the value directly.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;

import org.selrivo.AppUtils;

/**
 * 签到返回对象
 */
public class SignInItem {
    /**
     * This is an int, not a boolean; the class stores whatever number the JSON gives and does not
     * reduce it to 0 or 1.
     */
    private int signed = 0;             // 当日是否已经签到
    private String mind = "";           // 心语内容
    private int continueSign = 0;       // 连续签到天数
    private double reward = 0;          // 签到所获取的奖励数量
    private int rewardType = 0;         // 签到所获取的奖励类型

    // 当日是否已经签到
    public int getSigned() {
        return signed;
    }

    public void setSigned(String value) {
        if (value != null) {
            this.signed = AppUtils.parseIntSafe(value);
        }
    }

    public void setSigned(int value) {
        this.signed = value;
    }

    // 连续签到天数
    public int getContinueSign() {
        return continueSign;
    }

    public void setContinueSign(String value) {
        if (value != null) {
            this.continueSign = AppUtils.parseIntSafe(value);
        }
    }

    public void setContinueSign(int value) {
        this.continueSign = value;
    }

    // 签到所获取的奖励数量
    public double getReward() {
        return reward;
    }

    public void setReward(String value) {
        if (value != null) {
            this.reward = AppUtils.parseDoubleSafe(value);
        }
    }

    public void setReward(double value) {
        this.reward = value;
    }

    // 签到所获取的奖励类型
    public int getRewardType() {
        return rewardType;
    }

    public void setRewardType(String value) {
        if (value != null) {
            this.rewardType = AppUtils.parseIntSafe(value);
        }
    }

    public void setRewardType(int value) {
        this.rewardType = value;
    }

    // 心语内容
    public String getMind() {
        return mind;
    }

    public void setMind(String mind) {
        if (mind != null) {
            this.mind = mind;
        }
    }

    // 从JSONObject对象里面取值
    public void fromJson(JSONObject jObj) {
        if (jObj != null) {
            // Each key fills a separate field, so the order of these reads does not matter. A
            // non-string value, such as an unquoted number, fails the String cast.
            setSigned((String)jObj.get("signed"));
            setContinueSign((String)jObj.get("continueSign"));
            setReward((String)jObj.get("reward"));
            setRewardType((String)jObj.get("rewardType"));
            setMind((String)jObj.get("mind"));
        }
    }
}
