/*
 * Holds one point record for a member: name, alias, date, status and content as text, with amount
 * parsed to double. fromJson sends seven keys to setters that skip null.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;
import org.selrivo.AppUtils;

public class PointRecord {
    private String memberIdx = "";//会员id
    private double amount = 0;
    private String memberName = "";//会员昵称
    private String aliasName = "";//别名
    private String logDate = "";
    private String status = "";
    private String content = "";
    public void setMemberIdx(String data){
        if(data != null)    memberIdx = data;
    }
    public void setMemberName(String data){
        if(data != null)    memberName = data;
    }
    public void setAliasName(String data){
        if(data != null)    aliasName = data;
    }
    /**
     * A NumberFormatException from the parse sets amount to 0, while a null argument leaves it as
     * it is.
     */
    public void setAmount(String data){
        if(data != null){
            try{
                amount = AppUtils.parseDoubleSafe(data);
            }catch(NumberFormatException e){
                amount = 0;
            }
        }
    }
    public void setLogDate(String data){
        if(data != null)    logDate = data;
    }
    public void setStatus(String data){
        if(data != null)    status = data;
    }
    public void setContent(String data){
        if(data != null)    content = data;
    }
    /**
     * Fields whose keys are absent keep their prior values, and a quoted number is required for
     * amount because of the String cast.
     */
    public void fromJson(JSONObject obj){
        if(obj != null) {
            this.setMemberIdx((String) obj.get("memberIdx"));
            this.setMemberName((String) obj.get("memberName"));
            this.setAliasName((String) obj.get("aliasName"));
            this.setAmount((String) obj.get("amount"));
            this.setLogDate((String) obj.get("logDate"));
            this.setStatus((String) obj.get("status"));
            this.setContent((String) obj.get("content"));
        }
    }
}
