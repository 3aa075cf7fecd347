/*
 * Holds a product's index, name, detail, price and image. fromJson reads them from a json-simple
 * object, turning the price string into a double while the rest stay strings.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;
import org.selrivo.AppUtils;

public class ProductItem {
    // 产品索引
    private String productIdx;

    // 产品名称
    private String productName;

    // 产品详情
    private String productDetail;

    // 产品价格
    private double price;

    // 产品图片
    private String image;

    public ProductItem(){
        this.productIdx = "";
        this.productName = "";
        this.productDetail = "";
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

    public String getProductDetail(){
        return this.productDetail;
    }
    public void setProductDetail(String productDetail){
        if (productDetail != null){
            this.productDetail = productDetail;
        }
    }

    public double getPrice(){
        return this.price;
    }
    /**
     * Converted with AppUtils.parseDoubleSafe; a null string keeps the current price, which starts
     * at zero.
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
     * Every value, price included, must be a JSON string or the cast throws ClassCastException;
     * keys missing from info leave their fields unchanged.
     */
    public void fromJson(JSONObject info)
    {
        if (info != null) {
            this.setProductIdx((String)info.get("productIdx"));
            this.setProductName((String)info.get("productName"));
            this.setProductDetail((String)info.get("productDetail"));
            this.setPrice((String)info.get("price"));
            this.setImage((String)info.get("image"));
        }
    }

}
