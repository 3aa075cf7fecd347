/*
 * Holds per-type question limits and counters read from JSON. limitCount, limitMinus, minusBean,
 * type and typeName come from keys with a config_ prefix, while logCount and remainCount come from
 * unprefixed keys. logCount and remainCount also have int overloads that assign directly without
 * parsing.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;
import org.selrivo.AppUtils;

public class LimitConfig {
    private int limitCount = 0;//题目数上限
    private int limitMinus = 0;//减豆次数上限
    private double minusBean = 0;//每次减豆数
    private int type = 0;//问题类型
    private String typeName = "";//问题类型的描述
    private int logCount = 0;
    private int remainCount = 0;
    /**
     * Null keeps the old limit. A NumberFormatException from the parse sets the limit to 0 instead
     * of propagating.
     */
    public void setLimitCount(String data){
        if(data != null){
            try{
                limitCount = AppUtils.parseIntSafe(data);
            }catch(NumberFormatException e){
                limitCount = 0;
            }
        }
    }
    public int getLimitMinus(){ return limitMinus;}
    public void setLimitMinus(String data){
        if(data != null){
            try{
                limitMinus = AppUtils.parseIntSafe(data);
            }catch(NumberFormatException e){
                limitMinus = 0;
            }
        }
    }
    public double getMinusBean(){ return minusBean;}
    public void setMinusBean(String data){
        if(data != null){
            try{
                minusBean = AppUtils.parseDoubleSafe(data);
            }catch(NumberFormatException e){
                minusBean = 0;
            }
        }
    }
    /**
     * This setter has no catch, unlike the limit setters above, so a parse exception reaches the
     * caller and type stays as it was.
     */
    public void setType(String data){
        if(data != null){
            type = AppUtils.parseIntSafe(data);
        }
    }
    public int getLogCount(){ return logCount;}
    public void setLogCount(String data){
        if(data != null){
            logCount = AppUtils.parseIntSafe(data);
        }
    }
    public void setLogCount(int data){ logCount = data;}
    public int getRemainCount(){ return remainCount;}
    public void setRemainCount(String data){
        if(data != null){
            remainCount = AppUtils.parseIntSafe(data);
        }
    }
    public void setRemainCount(int data){ remainCount = data;}
    public void setTypeName(String data){
        if(data != null)    typeName = data;
    }
    /**
     * Five keys use the config_ prefix, and logCount and remainCount are read without it, so a
     * payload must use exactly these names. Absent keys leave the earlier values in place.
     */
    public void fromJson(JSONObject object){
        if(object != null){
            this.setLimitCount((String)object.get("config_limitCount"));
            this.setLimitMinus((String)object.get("config_limitMinus"));
            this.setMinusBean((String)object.get("config_minusBean"));
            this.setType((String)object.get("config_type"));
            this.setLogCount((String)object.get("logCount"));
            this.setRemainCount((String)object.get("remainCount"));
            this.setTypeName((String)object.get("config_typeName"));
        }
    }
}
