/*
 * Holds the reward for one band of ranks: start rank, end rank, reward type and reward amount.
 * fromJson reads four string keys and converts them, the ranks and type via AppUtils.parseIntSafe
 * and the amount via AppUtils.parseDoubleSafe. A null value leaves the field at its prior value,
 * zero by default.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;

import org.selrivo.AppUtils;

/**
 * 排名范围的奖励设置
 */
public class RewardRangeItem {
    /**
     * Start and end are stored as given. Nothing here requires sCount to be at most eCount, and
     * nothing says whether the band includes its ends.
     */
    private int sCount = 0;         // 排名起始值
    private int eCount = 0;         // 排名结束值
    private int rewardType = 0;     // 该排名范围对应的奖励类型
    private double rewards = 0;     // 该排名范围对应的奖励数值

    // 排名起始值
    public int getSCount() {
        return sCount;
    }

    public void setSCount(String value) {
        if (value != null) {
            this.sCount = AppUtils.parseIntSafe(value);
        }
    }

    // 排名结束值
    public int getECount() {
        return eCount;
    }

    public void setECount(String value) {
        if (value != null) {
            this.eCount = AppUtils.parseIntSafe(value);
        }
    }

    // 该排名范围对应的奖励类型
    public int getRewardType() {
        return rewardType;
    }

    public void setRewardType(String value) {
        if (value != null) {
            this.rewardType = AppUtils.parseIntSafe(value);
        }
    }

    // 该排名范围对应的奖励数值
    public double getRewards() {
        return rewards;
    }

    public void setRewards(String value) {
        if (value != null) {
            this.rewards = AppUtils.parseDoubleSafe(value);
        }
    }

    // 从JSONObject对象里面取值
    public void fromJson(JSONObject jObj) {
        if (jObj != null) {
            setSCount((String)jObj.get("sCount"));
            setECount((String)jObj.get("eCount"));
            setRewardType((String)jObj.get("rewardType"));
            setRewards((String)jObj.get("rewards"));
        }
    }
}
