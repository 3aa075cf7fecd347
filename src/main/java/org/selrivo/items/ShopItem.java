/*
 * Holds a shop's profile: id, name, description, whether to show the cart, an exchange type, two
 * service phone numbers, a QQ number and an address. fromJson reads it from a JSONObject, turning
 * backetStatus text into a boolean and exchangeType text into an int through
 * AppUtils.parseIntSafe. copyFrom copies another ShopItem through the typed overloads, and clear
 * resets every field to empty, false or zero.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;

import org.selrivo.AppUtils;

/**
 * 店铺信息对象
 */
public class ShopItem {
    private String shopIdx = "";            // 店铺唯一编号
    private String shopName = "";           // 店铺名
    private String shopContent = "";         // 店铺标题，说明
    /**
     * Defaults to false, so when the JSON omits backetStatus the flag stays false.
     */
    private boolean backetStatus = false;   // 是否显示购物车,"0"-不显示
    private int exchangeType = 0;           // 兑换类型
    private String servicePhone = "";       // 服务电话
    private String servicePhone2 = "";      // 服务电话2
    private String serviceQq = "";          // 服务QQ号码
    private String address = "";            // 店铺地址

    // 店铺唯一编号
    public String getShopIdx() {
        return shopIdx;
    }

    public void setShopIdx(String shopIdx) {
        if (shopIdx != null) {
            this.shopIdx = shopIdx;
        }
    }

    // 店铺名
    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        if (shopName != null) {
            this.shopName = shopName;
        }
    }

    // 店铺标题，说明
    public String getShopContent() {
        return shopContent;
    }

    public void setShopContent(String shopContent) {
        if (shopContent != null) {
            this.shopContent = shopContent;
        }
    }

    // 是否显示购物车
    public boolean isBacketStatus() {
        return backetStatus;
    }

    public void setBacketStatus(boolean backetStatus) {
        this.backetStatus = backetStatus;
    }

    public void setBacketStatus(String value) {
        if (value != null) {
            // An exact match on "0" gives false. Any other non-null text, such as "1" or "", gives
            // true, and null keeps the current value.
            if (value.equals("0"))
                this.backetStatus = false;
            else
                this.backetStatus = true;
        }
    }

    // 兑换类型
    public int getExchangeType() {
        return exchangeType;
    }

    public void setExchangeType(String value) {
        if (value != null) {
            // Null leaves the type unchanged; any other text goes through AppUtils.parseIntSafe.
            exchangeType = AppUtils.parseIntSafe(value);
        }
    }
    /**
     * The int overload, used by copyFrom, copies an already parsed type without a round trip
     * through text.
     */
    public void setExchangeType(int value) {
        this.exchangeType = value;
    }

    // 服务电话
    public String getServicePhone() {
        return servicePhone;
    }

    public void setServicePhone(String servicePhone) {
        if (servicePhone != null) {
            this.servicePhone = servicePhone;
        }
    }

    // 服务电话2
    public String getServicePhone2() {
        return servicePhone2;
    }

    public void setServicePhone2(String servicePhone2) {
        if (servicePhone2 != null) {
            this.servicePhone2 = servicePhone2;
        }
    }

    // 服务QQ号码
    public String getServiceQq() {
        return serviceQq;
    }

    public void setServiceQq(String serviceQq) {
        if (serviceQq != null) {
            this.serviceQq = serviceQq;
        }
    }

    // 地址
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        if (address != null) {
            this.address = address;
        }
    }

    // 从JSONObject对象里面取值
    public void fromJson(JSONObject jObj) {
        // A null jObj changes nothing. Each value must be a JSON string, so a numeric exchangeType
        // or a boolean backetStatus fails the cast with ClassCastException.
        if (jObj != null) {
            setShopIdx((String)jObj.get("shopIdx"));
            setShopName((String)jObj.get("shopName"));
            setShopContent((String)jObj.get("shopContent"));
            setBacketStatus((String)jObj.get("backetStatus"));
            setExchangeType((String)jObj.get("exchangeType"));
            setServicePhone((String)jObj.get("servicePhone"));
            setServicePhone2((String)jObj.get("servicePhone2"));
            // The JSON key is serviceQQ, with two capital Qs, while the field is serviceQq;
            // changing either spelling breaks this mapping.
            setServiceQq((String)jObj.get("serviceQQ"));
            setAddress((String)jObj.get("address"));
        }
    }

    // 拷贝一个对象
    public void copyFrom(ShopItem sour) {
        // A null source is ignored. Booleans and ints go through the typed setters, and the
        // source's strings are never null, so every field is overwritten.
        if (sour != null) {
            setShopIdx(sour.getShopIdx());
            setShopName(sour.getShopName());
            setShopContent(sour.getShopContent());
            setBacketStatus(sour.isBacketStatus());
            setExchangeType(sour.getExchangeType());
            setServicePhone(sour.getServicePhone());
            setServicePhone2(sour.getServicePhone2());
            setServiceQq(sour.getServiceQq());
            setAddress(sour.getAddress());
        }
    }

    // 清空
    public void clear() {
        // Restores the same defaults that a new instance has.
        shopIdx = "";
        shopName = "";
        shopContent = "";
        backetStatus = false;
        exchangeType = 0;
        servicePhone = "";
        servicePhone2 = "";
        serviceQq = "";
        address = "";
     }
}
