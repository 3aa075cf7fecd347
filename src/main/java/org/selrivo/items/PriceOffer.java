/*
 * One bid: memberIdx and price, filled from the JSON keys of the same names.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;
import org.selrivo.AppUtils;

public class PriceOffer {
    private String memberIdx = "";//出价者
    private double price = 0;//出价格
    public String getMemberIdx(){ return memberIdx;}
    public void setMemberIdx(String data){
        if(data != null)    memberIdx = data;
    }
    public double getPrice(){ return price;}
    /**
     * Null keeps the previous price, and a NumberFormatException during parsing sets it to 0.
     */
    public void setPrice(String data){
        if(data != null){
            try{
                price = AppUtils.parseDoubleSafe(data);
            }catch(NumberFormatException e){
                price = 0;
            }
        }
    }
    public void fromJson(JSONObject obj){
        if(obj != null) {
            this.setMemberIdx((String) obj.get("memberIdx"));
            this.setPrice((String) obj.get("price"));
        }
    }
}
