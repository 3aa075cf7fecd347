/*
 * Holds one recharge record, loaded from a JSONObject: id, amount, date, bank, holder name,
 * account, type and a numeric status. The amount and date stay as the strings received, and only
 * rechargeStatus is converted, through AppUtils.parseIntSafe. The setters ignore null, so absent
 * keys keep earlier or empty values.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;
import org.selrivo.AppUtils;

public class RechargeItem {
    private String rechargeIdx = "";
    private String rechargeMoney = "";
    private String rechargeDate = "";
    private String bank = "";
    private String name = "";
    private String account = "";
    private String rechargeType = "";
    /**
     * This is the only int field, and it stays 0 until a non-null status string is parsed into it.
     */
    private int rechargeStatus = 0;

    public RechargeItem() {
    }

    public String getRechargeIdx() {
        return rechargeIdx;
    }

    public void setRechargeIdx(String rechargeIdx) {
        if (rechargeIdx != null) this.rechargeIdx = rechargeIdx;
    }

    public String getRechargeMoney() {
        return rechargeMoney;
    }

    public void setRechargeMoney(String rechargeMoney) {
        // Stored as given, with no numeric parsing or normalizing, so formatting is up to the
        // caller.
        if (rechargeMoney != null) this.rechargeMoney = rechargeMoney;
    }

    public String getRechargeDate() {
        return rechargeDate;
    }

    public void setRechargeDate(String rechargeDate) {
        if (rechargeDate != null) this.rechargeDate = rechargeDate;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        if (bank != null) this.bank = bank;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        if (account != null) this.account = account;
    }

    public int getRechargeStatus() {
        return rechargeStatus;
    }

    public void setRechargeStatus(String rechargeStatus) {
        if (rechargeStatus != null) this.rechargeStatus = AppUtils.parseIntSafe(rechargeStatus);
    }

    public String getRechargeType() {
        return rechargeType;
    }

    public void setRechargeType(String rechargeType) {
        if (rechargeType != null) this.rechargeType = rechargeType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        if (name != null) this.name = name;
    }

    /**
     * Reads eight keys, each cast to String. Status is read fourth, so a non-string status throws
     * after id, amount and date are set and before bank, account, type and name.
     */
    public void loadFromJson(JSONObject jsonObject) {
        if(jsonObject != null) {
            this.setRechargeIdx((String) jsonObject.get("rechargeIdx"));
            this.setRechargeMoney((String) jsonObject.get("rechargeMoney"));
            this.setRechargeDate((String) jsonObject.get("rechargeDate"));
            this.setRechargeStatus((String) jsonObject.get("rechargeStatus"));
            this.setBank((String) jsonObject.get("bank"));
            this.setAccount((String) jsonObject.get("account"));
            this.setRechargeType((String) jsonObject.get("rechargeType"));
            this.setName((String) jsonObject.get("name"));
        }
    }
}
