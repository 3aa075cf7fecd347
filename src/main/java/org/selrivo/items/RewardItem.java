/*
 * Holds the rewards granted after answering: a main reward amount and type, and an extra task
 * reward amount and type. fromJson reads them as strings from a JSONObject, converting amounts
 * with AppUtils.parseDoubleSafe and types with AppUtils.parseIntSafe. clear sets all four back to
 * zero.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;

import org.selrivo.AppUtils;

/**
 * 答题之后的奖励对象
 */
public class RewardItem {
    private double rewards = 0;             // 奖励值
    private int rewardType = 0;             // 奖励类型
    private double taskRewards = 0;         // 额外奖励值
    private int taskRewardType = 0;         // 额外奖励类型

    // 奖励值
    public double getRewards() {
        return rewards;
    }

    public void setRewards(String value) {
        if (value != null) {
            rewards = AppUtils.parseDoubleSafe(value);
        }
    }

    // 奖励类型
    public int getRewardType() {
        return rewardType;
    }

    public void setRewardType(String value) {
        if (value != null) {
            rewardType = AppUtils.parseIntSafe(value);
        }
    }

    // 额外奖励值
    public double getTaskRewards() {
        return taskRewards;
    }

    public void setTaskRewards(String value) {
        if (value != null) {
            taskRewards = AppUtils.parseDoubleSafe(value);
        }
    }

    // 额外奖励类型
    public int getTaskRewardType() {
        return taskRewardType;
    }

    public void setTaskRewardType(String value) {
        if (value != null) {
            taskRewardType = AppUtils.parseIntSafe(value);
        }
    }

    // 从JSONObject对象里面取值
    public void fromJson(JSONObject jObj) {
        // jObj must not be null; calling get on null throws NullPointerException here, before any
        // field is set.
        setRewards((String)jObj.get("rewards"));
        setRewardType((String)jObj.get("rewardType"));
        // The extra reward keys use underscores, task_rewards and task_rewardType, unlike the
        // camel-case keys of the main reward.
        setTaskRewards((String)jObj.get("task_rewards"));
        setTaskRewardType((String)jObj.get("task_rewardType"));
    }

    // 清空
    public void clear() {
        rewards = 0;
        rewardType = 0;
        taskRewards = 0;
        taskRewardType = 0;
    }
}
