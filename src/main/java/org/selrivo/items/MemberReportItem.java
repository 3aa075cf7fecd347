/*
 * Holds one row of a per-member report: member id, name, alias and the report value, all as
 * strings. fromJson copies the four matching JSON keys through setters that drop null. Every
 * getter therefore returns a non-null string, which is empty when never set.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;

/**
 * 成员指标条目对象
 */
public class MemberReportItem {
    private String memberIdx = "";      // 用户编号
    private String memberName = "";     // 成员姓名
    /**
     * Kept as the raw string from JSON; no numeric parsing is done here, so a caller that needs a
     * number must convert it.
     */
    private String reportValue = "";    // 指标值
    private String aliasName = "";      // 成员别名

    // 用户编号
    public String getMemberIdx() {
        return memberIdx;
    }

    public void setMemberIdx(String memberIdx) {
        if (memberIdx != null) {
            this.memberIdx = memberIdx;
        }
    }

    // 成员姓名
    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        if (memberName != null) {
            this.memberName = memberName;
        }
    }

    // 指标值
    public String getReportValue() {
        return reportValue;
    }

    public void setReportValue(String reportValue) {
        if (reportValue != null) {
            this.reportValue = reportValue;
        }
    }

    // 成员别名
    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String aliasName) {
        if (aliasName != null) {
            this.aliasName = aliasName;
        }
    }

    // 从JSONObject对象里面取值
    public void fromJson(JSONObject jObj) {
        // Each key must hold a string; a number-valued key fails the String cast with
        // ClassCastException.
        if (jObj != null) {
            setMemberIdx((String)jObj.get("memberIdx"));
            setMemberName((String)jObj.get("memberName"));
            setReportValue((String)jObj.get("reportValue"));
            setAliasName((String)jObj.get("aliasName"));
        }
    }
}
