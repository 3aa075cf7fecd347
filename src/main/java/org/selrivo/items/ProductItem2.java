/*
 * Holds a product record: id, name, sale price, sale limit time, sale count and nuts price, all as
 * strings exactly as received. fromJson fills it from a JSONObject, copyFrom copies another
 * instance field by field, and clear empties every field. Because every setter drops null, the
 * fields stay non-null through all three paths.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;

public class ProductItem2 {
    private String productIdx = "";
    private String productName = "";
    /**
     * Prices, counts and the limit time stay text; no number parsing or formatting happens in this
     * class.
     */
    private String salePrice = "";
    private String saleLimitTime = "";
    private String saleCount = "";
    private String nutsPrice = "";

    public String getProductIdx() {
        return productIdx;
    }

    public void setProductIdx(String productIdx) {
        if (productIdx != null) {
            this.productIdx = productIdx;
        }
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        if (productName != null) {
            this.productName = productName;
        }
    }

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        if (salePrice != null) {
            this.salePrice = salePrice;
        }
    }

    public String getSaleLimitTime() {
        return saleLimitTime;
    }

    public void setSaleLimitTime(String saleLimitTime) {
        if (saleLimitTime != null) {
            this.saleLimitTime = saleLimitTime;
        }
    }

    public String getSaleCount() {
        return saleCount;
    }

    public void setSaleCount(String saleCount) {
        if (saleCount != null) {
            this.saleCount = saleCount;
        }
    }

    public String getNutsPrice() {
        return nutsPrice;
    }

    public void setNutsPrice(String nutsPrice) {
        if (nutsPrice != null) {
            this.nutsPrice = nutsPrice;
        }
    }

    // 从JSONObject对象里面取值
    public void fromJson(JSONObject jObj) {
        // A key missing from jObj keeps its old value, so clear must come first when an instance
        // is reused for a different product.
        if (jObj != null) {
            setProductIdx((String)jObj.get("productIdx"));
            setProductName((String)jObj.get("productName"));
            setSalePrice((String)jObj.get("salePrice"));
            setSaleLimitTime((String)jObj.get("saleLimitTime"));
            setSaleCount((String)jObj.get("saleCount"));
            setNutsPrice((String)jObj.get("nutsPrice"));
        }
    }

    // 拷贝一个对象
    public void copyFrom(ProductItem2 sour) {
        // A null source is ignored. Strings are immutable, so holding the same String references
        // as the source is enough for an independent copy.
        if (sour != null) {
            setProductIdx(sour.getProductIdx());
            setProductName(sour.getProductName());
            setSalePrice(sour.getSalePrice());
            setSaleLimitTime(sour.getSaleLimitTime());
            setSaleCount(sour.getSaleCount());
            setNutsPrice(sour.getNutsPrice());
        }
    }

    // 清空
    public void clear() {
        productIdx = "";
        productName = "";
        salePrice = "";
        saleLimitTime = "";
        saleCount = "";
        nutsPrice = "";
    }
}
