/*
 * A lighter product record for list rows: id, name, memberIdx, buyMemberIdx, price, end date,
 * image, sale status and location, with an optional TextView attached by the caller. fromJson
 * fills nine keys through setters that ignore null. saleStatus also has an int overload that
 * assigns directly.
 */
package org.selrivo.items;

import android.widget.TextView;

import org.json.simple.JSONObject;
import org.selrivo.AppUtils;

public class ProductListItem {
    private String productIdx = "";//产品Id
    private String productName = "";//产品名称
    private String buyMemberIdx = "";//购买者
    private String memberIdx = "";//发布者
    private double currentPrice = 0;//当前价格
    private String saleEndDate = "";//售卖结束时间
    private String mainImage = "";//主要图片
    /**
     * Set either by parsing text in the String setter or directly through the int overload.
     */
    private int saleStatus = 0;//售卖状态
    private String location = "";
    private TextView view = null;//关联视图
    public String getProductIdx(){ return productIdx;}
    public void setProductIdx(String data){
        if(data != null)    productIdx = data;
    }
    public String getProductName(){ return productName;}
    public void setProductName(String data){
        if(data != null)    productName = data;
    }
    public void setBuyMemberIdx(String data){
        if(data != null)    buyMemberIdx = data;
    }
    public void setMemberIdx(String data){
        if(data != null)    memberIdx = data;
    }
    public double getCurrentPrice(){ return currentPrice;}
    /**
     * A NumberFormatException from the parse sets the price to 0, and null keeps the current
     * price.
     */
    public void setCurrentPrice(String data){
        if(data != null){
            try{
                currentPrice = AppUtils.parseDoubleSafe(data);
            }catch(NumberFormatException e){
                currentPrice = 0;
            }
        }
    }
    public String getSaleEndDate(){ return saleEndDate;}
    public void setSaleEndDate(String data){
        if(data != null)    saleEndDate = data;
    }
    public String getMainImage(){ return mainImage;}
    public void setMainImage(String data){
        if(data != null)    mainImage = data;
    }
    public int getSaleStatus(){ return saleStatus;}
    /**
     * There is no catch here, so an exception from parseIntSafe propagates and leaves saleStatus
     * unchanged.
     */
    public void setSaleStatus(String data){
        if(data != null){
            saleStatus = AppUtils.parseIntSafe(data);
        }
    }
    public void setSaleStatus(int data){ saleStatus = data;}
    public TextView getView(){ return view;}
    public void setView(TextView data){ view = data;}
    public String getLocation(){ return location;}
    public void setLocation(String data){
        if(data != null)    location = data;
    }
    /**
     * Keys are matched exactly as written, such as buyMemberIdx. Absent keys keep earlier values,
     * which matters when one item object is filled more than once.
     */
    public void fromJson(JSONObject object){
        if(object != null){
            this.setProductIdx((String)object.get("productIdx"));
            this.setProductName((String)object.get("productName"));
            this.setCurrentPrice((String)object.get("currentPrice"));
            this.setSaleEndDate((String)object.get("saleEndDate"));
            this.setMainImage((String)object.get("mainImage"));
            this.setSaleStatus((String)object.get("saleStatus"));
            this.setLocation((String)object.get("location"));
            this.setBuyMemberIdx((String)object.get("buyMemberIdx"));
            this.setMemberIdx((String)object.get("memberIdx"));
        }
    }
}
