/*
 * Holds one auction item's data, filled from a json-simple JSONObject by fromJson, which hands
 * each string value to the matching setter. Every String setter ignores null, so a key missing
 * from the JSON leaves that field's current value in place. Numeric setters turn text into numbers
 * through AppUtils parse helpers, and double or int overloads assign a value directly. The copy
 * constructor and copyFrom duplicate field values from another instance. reset returns the fields
 * to their declared defaults, so one object can be refilled without values left over from earlier
 * data.
 */
package org.selrivo.items;

import java.io.Serializable;

import org.json.simple.JSONObject;
import org.selrivo.AppUtils;

/**
 * 拍卖品基本信息
 */
public class AuctionProduct implements Serializable {
    /**
     * String fields start as empty strings, and every path that writes them either rejects null,
     * copies from another instance or resets to "". Their getters therefore do not return null.
     */
    private String productIdx = "";//拍卖品ID
    private String productName = "";//商品名
    private String productRemark = "";//商品介绍
    private double startPrice = 0;//起拍价格
    private double currentPrice = 0;//当前价格
    private double longitude = 0;//经度
    private double latitude = 0;//纬度
    private String location = "";//位置
    private int productType = 0;//商品类型
    private String saleStartDate = "";//拍卖开始时间
    private String saleEndDate = "";//拍卖结束时间
    private int saleRange = 0;//拍卖范围
    private int deliveryType = 0;//快递方式
    private String mainImage = "";//商品图片
    private int joinFlag = 0;
    public AuctionProduct(){}
    /**
     * Copies values field by field from product, and a null product throws NullPointerException on
     * the first read. String fields end up sharing the same immutable String instances, so neither
     * object can change the other's text.
     */
    public AuctionProduct(AuctionProduct product){
        productIdx = product.productIdx;
        productName = product.productName;
        productRemark = product.productRemark;
        startPrice = product.startPrice;
        currentPrice = product.currentPrice;
        longitude = product.longitude;
        latitude = product.latitude;
        location = product.location;
        productType = product.productType;
        saleStartDate = product.saleStartDate;
        saleEndDate = product.saleEndDate;
        saleRange = product.saleRange;
        deliveryType = product.deliveryType;
        mainImage = product.mainImage;
    }
    /**
     * Makes the same assignments as the copy constructor, but into an existing object, so every
     * reference already held to this instance sees the new values.
     */
    public void copyFrom(AuctionProduct product){
        productIdx = product.productIdx;
        productName = product.productName;
        productRemark = product.productRemark;
        startPrice = product.startPrice;
        currentPrice = product.currentPrice;
        longitude = product.longitude;
        latitude = product.latitude;
        location = product.location;
        productType = product.productType;
        saleStartDate = product.saleStartDate;
        saleEndDate = product.saleEndDate;
        saleRange = product.saleRange;
        deliveryType = product.deliveryType;
        mainImage = product.mainImage;
    }
    public String getProductIdx(){ return productIdx;}
    public void setProductIdx(String data){
        if(data != null)    productIdx = data;
    }
    public String getProductName(){ return productName;}
    public void setProductName(String data){
        if(data != null)    productName = data;
    }
    public String getProductRemark(){ return productRemark;}
    public void setProductRemark(String data){
        if(data != null)    productRemark = data;
    }
    public double getStartPrice(){ return startPrice;}
    /**
     * A null argument keeps the old start price. If AppUtils.parseDoubleSafe throws
     * NumberFormatException, the catch sets the price to 0 instead of letting the exception
     * escape.
     */
    public void setStartPrice(String data){
        if(data != null){
            try{
                startPrice = AppUtils.parseDoubleSafe(data);
            }catch(NumberFormatException e){
                startPrice = 0;
            }
        }
    }
    public double getCurrentPrice(){ return currentPrice;}
    public void setCurrentPrice(String data){
        if(data != null){
            try{
                currentPrice = AppUtils.parseDoubleSafe(data);
            }catch(NumberFormatException e){
                currentPrice = 0;
            }
        }
    }
    /**
     * This numeric overload assigns directly, with no null check or parse step.
     */
    public void setCurrentPrice(double data){ currentPrice = data;}
    public double getLongitude(){ return longitude;}
    /**
     * There is no catch here, unlike the price setters, so any NumberFormatException from the
     * parse reaches the caller and longitude keeps its previous value.
     */
    public void setLongitude(String data){
        if(data != null){
            longitude = AppUtils.parseDoubleSafe(data);
        }
    }
    public void setLongitude(double data){ longitude = data;}
    public double getLatitude(){ return latitude;}
    public void setLatitude(String data){
        if(data != null){
            latitude = AppUtils.parseDoubleSafe(data);
        }
    }
    public void setLatitude(double data){ latitude = data;}
    public String getLocation(){ return location;}
    public void setLocation(String data){
        if(data != null)    location = data;
    }
    public String getSaleStartDate(){ return saleStartDate;}
    public void setSaleStartDate(String data){
        if(data != null)    saleStartDate = data;
    }
    public String getSaleEndDate(){ return saleEndDate;}
    public void setSaleEndDate(String data){
        if(data != null)    saleEndDate = data;
    }
    public String getMainImage(){ return mainImage;}
    public void setMainImage(String data){
        if(data != null)    mainImage = data;
    }
    public int getProductType(){ return productType;}
    /**
     * The text is converted with AppUtils.parseIntSafe, and nothing is caught, so an exception
     * from that call propagates and leaves productType unchanged.
     */
    public void setProductType(String data){
        if(data != null){
            productType = AppUtils.parseIntSafe(data);
        }
    }
    public void setProductType(int data){ productType = data;}
    public int getSaleRange(){ return saleRange;}
    public void setSaleRange(String data){
        if(data != null){
            saleRange = AppUtils.parseIntSafe(data);
        }
    }
    public void setSaleRange(int data){ saleRange = data;}
    public int getDeliveryType(){ return deliveryType;}
    public void setDeliveryType(String data){
        if(data != null){
            deliveryType = AppUtils.parseIntSafe(data);
        }
    }
    public void setDeliveryType(int data){ deliveryType = data;}
    public int getJoinFlag(){ return joinFlag;}
    /**
     * Each value is cast to String, so the JSON must carry these fields as strings. json-simple
     * parses an unquoted number as Long or Double, and the cast then throws ClassCastException. An
     * absent key gives null from get, and the setter then keeps the existing value; for example,
     * an object holding only productName changes just that one field. Call reset first when the
     * object must reflect only the new JSON.
     */
    public void fromJson(JSONObject object){
        if(object != null){
            this.setProductIdx((String)object.get("productIdx"));
            this.setProductName((String)object.get("productName"));
            this.setProductRemark((String)object.get("productRemark"));
            this.setStartPrice((String)object.get("startPrice"));
            this.setCurrentPrice((String)object.get("currentPrice"));
            this.setSaleStartDate((String)object.get("saleStartDate"));
            this.setSaleEndDate((String)object.get("saleEndDate"));
            this.setMainImage((String)object.get("mainImage"));
            this.setLocation((String)object.get("location"));
            this.setLongitude((String)object.get("longitude"));
            this.setLatitude((String)object.get("latitude"));
            this.setProductType((String)object.get("productType"));
            this.setSaleRange((String)object.get("saleRange"));
            this.setDeliveryType((String)object.get("deliveryType"));
        }
    }
    /**
     * Restores the same defaults as the field initializers, which lets one instance be reused
     * before the next fromJson.
     */
    public void reset(){
        productIdx = "";
        productName = "";
        productRemark = "";
        startPrice = 0;
        currentPrice = 0;
        longitude = 0;
        latitude = 0;
        location = "";
        productType = 0;
        saleStartDate = "";
        saleEndDate = "";
        saleRange = 0;
        deliveryType = 0;
        mainImage = "";
    }
}
