/*
 * Holds one receiving bank account as five strings: bank id and name, account, holder name and a
 * remark. They are read from a JSONObject through setters that skip null.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;

public class BankAccountItem {
    private String bankIdx = "";
    private String bankName = "";
    private String recvAccount = "";
    private String recvName = "";
    private String remark = "";

    public BankAccountItem() {
    }

    public void setBankIdx(String bankIdx) {
        if(bankIdx != null) this.bankIdx = bankIdx;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        if(bankName != null) this.bankName = bankName;
    }

    public String getRecvAccount() {
        return recvAccount;
    }

    public void setRecvAccount(String recvAccount) {
        if(recvAccount != null) this.recvAccount = recvAccount;
    }

    public String getRecvName() {
        return recvName;
    }

    public void setRecvName(String recvName) {
        if(recvName != null) this.recvName = recvName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        if(remark != null) this.remark = remark;
    }

    /**
     * Every key must be a JSON string or absent. Absent keys keep their current values, so call
     * reset before reusing an instance for another account.
     */
    public void loadFromJson(JSONObject jsonObject) {
        if(jsonObject != null) {
            this.setBankIdx((String) jsonObject.get("bankIdx"));
            this.setBankName((String) jsonObject.get("bankName"));
            this.setRecvAccount((String) jsonObject.get("recvAccount"));
            this.setRecvName((String) jsonObject.get("recvName"));
            this.setRemark((String) jsonObject.get("remark"));
        }
    }

    /**
     * Returns all five fields to the empty string, matching a new object.
     */
    public void reset() {
        this.bankIdx = "";
        this.bankName = "";
        this.recvAccount = "";
        this.recvName = "";
        this.remark = "";
    }
}
