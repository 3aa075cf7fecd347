/*
 * Holds one recharge entry, with money and date as strings and status as an int, all filled from a
 * JSONObject through setters that skip null.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;

/**
 * 充值记录: 金额、时间、状态
 */
public class RechargeOrder {

    // 充值金额
    private String rechargeMoney = "";
    // 充值时间
    private String rechargeDate = "";
    // 充值状态
    private int rechargeStatus = 0;

    public String getRechargeMoney() {
        return rechargeMoney;
    }

    public void setRechargeMoney(String rechargeMoney) {
        if (rechargeMoney != null) {
            this.rechargeMoney = rechargeMoney;
        }
    }

    public String getRechargeDate() {
        return rechargeDate;
    }

    public void setRechargeDate(String rechargeDate) {
        if (rechargeDate != null) {
            this.rechargeDate = rechargeDate;
        }
    }

    public int getRechargeStatus() {
        return this.rechargeStatus;
    }

    /**
     * The status arrives as text and is parsed to an int with AppUtils.parseIntSafe; null leaves
     * the current value, which is 0 on a new object.
     */
    public void setRechargeStatus(String rechargeStatus) {
        if (rechargeStatus != null) {
            this.rechargeStatus = org.selrivo.AppUtils.parseIntSafe(rechargeStatus);
        }
    }

    /**
     * Each value is cast to String, so the status key must hold a JSON string such as "1", not a
     * bare number.
     */
    public void loadFromJson(JSONObject jObject) {
        if (jObject != null) {
            setRechargeMoney((String) jObject.get("rechargeMoney"));
            setRechargeDate((String) jObject.get("rechargeDate"));
            setRechargeStatus((String) jObject.get("rechargeStatus"));
        }
    }
}
