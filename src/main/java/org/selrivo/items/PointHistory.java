/*
 * Represents one entry of a member's point log: date, ioCheck, type, amount, content and the
 * related ids, all kept as strings. fromJson maps seven keys with the same names through setters
 * that ignore null.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;

public class PointHistory {
    private String memberIdx = "";//会员idx
    private String logDate = "";//日期
    private String ioCheck = "";//收支标志
    private String logType = "";//类型
    /**
     * The amount stays as the server's text, so no parsing or rounding happens here, and a getter
     * returns it unchanged.
     */
    private String logAmount = "";//数量
    private String logContent = "";//描述
    private String productIdx = "";//产品idx
    public void setMemberIdx(String data){
        if(data != null)    memberIdx = data;
    }
    public String getLogDate(){ return logDate;}
    public void setLogDate(String data){
        if(data != null)    logDate = data;
    }
    public String getIoCheck(){ return ioCheck;}
    public void setIoCheck(String data){
        if(data != null)    ioCheck = data;
    }
    public String getLogType(){ return logType;}
    public void setLogType(String data){
        if(data != null)    logType = data;
    }
    public String getLogAmount(){ return logAmount;}
    public void setLogAmount(String data){
        if(data != null)    logAmount = data;
    }
    public String getLogContent(){ return logContent;}
    public void setLogContent(String data){
        if(data != null)    logContent = data; }
    public void setProductIdx(String data){
        if(data != null)    productIdx = data;
    }
    /**
     * Missing keys leave fields unchanged, and non-string values fail the String cast with
     * ClassCastException.
     */
    public void fromJson(JSONObject obj){
        if(obj != null) {
            this.setMemberIdx((String) obj.get("memberIdx"));
            this.setLogDate((String) obj.get("logDate"));
            this.setIoCheck((String) obj.get("ioCheck"));
            this.setLogType((String) obj.get("logType"));
            this.setLogAmount((String) obj.get("logAmount"));
            this.setLogContent((String) obj.get("logContent"));
            this.setProductIdx((String) obj.get("productIdx"));
        }
    }
}
