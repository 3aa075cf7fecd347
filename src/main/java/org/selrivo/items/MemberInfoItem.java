/*
 * Holds a member's profile strings, which start empty and cannot become null because every setter
 * ignores null. fromJson copies six keys of the same names from a json-simple object;
 * totalPunchCard is written there but has no getter.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;

public class MemberInfoItem {
    // 会员索引
    private String memberIdx;

    // 会员姓名
    private String memberName;

    // 会员签名
    private String signature;

    // 累计打卡
    private String totalPunchCard;

    // 打卡日期
    private String punchCardDate;

    // 会员别名
    private String aliasName;

    public MemberInfoItem(){
        this.memberIdx = "";
        this.memberName = "";
        this.signature = "";
        this.totalPunchCard = "";
        this.punchCardDate = "";
        this.aliasName = "";
    }

    public String getMemberIdx(){
        return this.memberIdx;
    }

    /**
     * Null keeps the current value, so a partial update changes only the fields that were
     * supplied.
     */
    public void setMemberIdx(String memberIdx){
        if (memberIdx != null){
            this.memberIdx = memberIdx;
        }
    }

    public String getMemberName(){
        return this.memberName;
    }

    public void setMemberName(String memberName){
        if (memberName != null){
            this.memberName = memberName;
        }
    }

    public String getSignature(){
        return this.signature;
    }

    public void setSignature(String signature){
        if (signature != null){
            this.signature = signature;
        }
    }

    public void setTotalPunchCard(String totalPunchCard){
        if (totalPunchCard != null){
            this.totalPunchCard = totalPunchCard;
        }
    }

    public String getPunchCardDate(){
        return this.punchCardDate;
    }

    /**
     * Kept as the raw string received; no date parsing happens here.
     */
    public void setPunchCardDate(String punchCardDate){
        if (punchCardDate != null){
            this.punchCardDate = punchCardDate;
        }
    }

    public String getAliasName(){
        return this.aliasName;
    }

    public void setAliasName(String aliasName){
        if (aliasName != null){
            this.aliasName = aliasName;
        }
    }
    /**
     * An absent key keeps the field's prior value, so reusing an instance for another member can
     * mix data from both. A non-string value makes the cast throw ClassCastException, and a null
     * info changes nothing.
     */
    public void fromJson(JSONObject info)
    {
        if (info != null) {
            this.setMemberIdx((String)info.get("memberIdx"));
            this.setMemberName((String)info.get("memberName"));
            this.setSignature((String)info.get("signature"));
            this.setTotalPunchCard((String)info.get("totalPunchCard"));
            this.setPunchCardDate((String)info.get("punchCardDate"));
            this.setAliasName((String)info.get("aliasName"));
        }
    }

}
