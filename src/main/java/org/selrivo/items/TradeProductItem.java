/*
 * Holds a traded product's index, name, status, regTime, price and image. fromJson reads them from
 * a json-simple object through setters that ignore null, converting only price to a double; status
 * and regTime stay raw strings.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;
import org.selrivo.AppUtils;

public class TradeProductItem {
    // 产品索引
    private String productIdx;

    // 产品名称
    private String productName;

    // 状态
    private String status;

    // 注册时间
    private String regTime;

    // 产品价格
    private double price;

    // 产品图片
    private String image;

    public TradeProductItem(){
        this.productIdx = "";
        this.productName = "";
        this.status = "";
        this.regTime = "";
        this.price = 0.0f;
        this.image = "";
    }

    public String getProductIdx(){
        return this.productIdx;
    }
    /**
     * Null keeps the current value; every string setter in this class shares this rule.
     */
    public void setProductIdx(String productIdx){
        if (productIdx != null){
            this.productIdx = productIdx;
        }
    }

    public String getProductName(){
        return this.productName;
    }
    public void setProductName(String productName){
        if (productName != null){
            this.productName = productName;
        }
    }

    public String getStatus(){
        return this.status;
    }
    public void setStatus(String status){
        if (status != null){
            this.status = status;
        }
    }

    public String getRegTime(){
        return this.regTime;
    }
    public void setRegTime(String regTime){
        if (regTime != null){
            this.regTime = regTime;
        }
    }

    public double getPrice(){
        return this.price;
    }
    /**
     * Converted with AppUtils.parseDoubleSafe, so "9.90" becomes 9.9. Null keeps the current
     * price, which starts at zero.
     */
    public void setPrice(String price){
        if (price != null){
            this.price = AppUtils.parseDoubleSafe(price);
        }
    }

    public String getImage(){
        return this.image;
    }
    public void setImage(String image){
        if (image != null){
            this.image = image;
        }
    }

    /**
     * Every value, price included, must be a JSON string or the cast throws ClassCastException. A
     * key missing from info, or a null info, leaves the fields as they were.
     */
    public void fromJson(JSONObject info)
    {
        if (info != null) {
            this.setProductIdx((String)info.get("productIdx"));
            this.setProductName((String)info.get("productName"));
            this.setStatus((String)info.get("status"));
            this.setRegTime((String)info.get("regTime"));
            this.setPrice((String)info.get("price"));
            this.setImage((String)info.get("image"));
        }
    }

}
