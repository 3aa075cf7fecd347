/*
 * Holds one price option of a product: its own id, the product id it belongs to, a price, a
 * duration, a description and a price unit. loadFromJson feeds each key through a setter that
 * skips null. Price and duration are parsed into longs with AppUtils.parseLongSafe, and the unit
 * stays a separate string.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;
import org.selrivo.AppUtils;

public class VProductPriceItem {
    private String vProductDetailIdx = "";
    private String vProductIdx = "";
    /**
     * Both numbers start at 0 and keep that value when their keys are missing.
     */
    private long vProductPrice = 0;
    private long vProductDuration = 0;
    private String vProductDetailDescription = "";
    private String vProductPriceUnit = "";

    public VProductPriceItem() {
    }

    public void setVProductIdx(String vProductIdx) {
        if(vProductIdx != null) this.vProductIdx = vProductIdx;
    }

    public String getVProductDetailIdx() {
        return vProductDetailIdx;
    }

    public void setVProductDetailIdx(String vProductDetailIdx) {
        if(vProductDetailIdx != null) this.vProductDetailIdx = vProductDetailIdx;
    }

    public long getVProductPrice() {
        return vProductPrice;
    }

    public void setVProductPrice(String vProductPrice) {
        if(vProductPrice != null) this.vProductPrice = AppUtils.parseLongSafe(vProductPrice);
    }

    public long getVProductDuration() {
        return vProductDuration;
    }

    public void setVProductDuration(String vProductDuration) {
        if(vProductDuration != null) this.vProductDuration = AppUtils.parseLongSafe(vProductDuration);
    }

    public String getVProductDetailDescription() {
        return vProductDetailDescription;
    }

    public void setVProductDetailDescription(String vProductDetailDescription) {
        if(vProductDetailDescription != null) this.vProductDetailDescription = vProductDetailDescription;
    }

    public String getVProductPriceUnit() {
        return vProductPriceUnit;
    }

    public void setVProductPriceUnit(String vProductPriceUnit) {
        if(vProductPriceUnit != null) this.vProductPriceUnit = vProductPriceUnit;
    }

    /**
     * Reads six keys as Strings. Price and duration must arrive as quoted text, since a JSON
     * number would make the cast throw. A reused instance keeps values for keys the next object
     * omits, as nothing here clears them.
     */
    public void loadFromJson(JSONObject jsonObject) {
        if(jsonObject != null) {
            this.setVProductIdx((String) jsonObject.get("vProductIdx"));
            this.setVProductDetailIdx((String) jsonObject.get("vProductDetailIdx"));
            this.setVProductPrice((String) jsonObject.get("vProductPrice"));
            this.setVProductDuration((String) jsonObject.get("vProductDuration"));
            this.setVProductDetailDescription((String) jsonObject.get("vProductDetailDescription"));
            this.setVProductPriceUnit((String) jsonObject.get("vProductPriceUnit"));
        }
    }
}
