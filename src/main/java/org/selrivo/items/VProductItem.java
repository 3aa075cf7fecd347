/*
 * Holds one product entry: id, name, content, description, icon, a feature count and a background
 * color. It is loaded from a JSONObject and cleared by reset. The string setters skip null, while
 * the color text is parsed into a long with AppUtils.parseHexSafe and the feature count with
 * AppUtils.parseLongSafe.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;
import org.selrivo.AppUtils;

public class VProductItem {
    private String vProductIdx = "";
    private String vProductName = "";
    private String vProductContent = "";
    private String vProductDescription = "";
    private long vProductFeatureCount = 0;
    /**
     * Holds the parsed hex value as a long. It is 0 until a non-null string is parsed in, and
     * again after reset.
     */
    private long vProductBGColor = 0;
    private String vProductIcon = "";

    public VProductItem() {
    }

    public String getVProductIdx() {
        return vProductIdx;
    }

    public void setVProductIdx(String vProductIdx) {
        if(vProductIdx != null) this.vProductIdx = vProductIdx;
    }

    public String getVProductName() {
        return vProductName;
    }

    public void setVProductName(String vProductName) {
        if(vProductName != null) this.vProductName = vProductName;
    }

    public String getVProductContent() {
        return vProductContent;
    }

    public void setVProductContent(String vProductContent) {
        if(vProductContent != null) this.vProductContent = vProductContent;
    }

    public long getVProductBGColor() {
        return vProductBGColor;
    }

    /**
     * The JSON must carry the color as text for parseHexSafe, because a numeric JSON value fails
     * at the (String) cast in loadFromJson before reaching here.
     */
    public void setVProductBGColor(String vProductBGColor) {
        if(vProductBGColor != null) this.vProductBGColor = AppUtils.parseHexSafe(vProductBGColor);
    }

    public String getVProductIcon() {
        return vProductIcon;
    }

    public void setVProductIcon(String vProductIcon) {
        if(vProductIcon != null) this.vProductIcon = vProductIcon;
    }

    public String getVProductDescription() {
        return vProductDescription;
    }

    public void setVProductDescription(String vProductDescription) {
        if(vProductDescription != null) this.vProductDescription = vProductDescription;
    }

    public void setVProductFeatureCount(String aVProductFeatureCount) {
        if(aVProductFeatureCount != null) this.vProductFeatureCount = AppUtils.parseLongSafe(aVProductFeatureCount);
    }

    /**
     * Reads seven keys, each as a String. Missing keys keep their current values, so reset first
     * when reusing an instance.
     */
    public void loadFromJson(JSONObject jsonObject) {
        if(jsonObject != null) {
            this.setVProductIdx((String) jsonObject.get("vProductIdx"));
            this.setVProductName((String) jsonObject.get("vProductName"));
            this.setVProductContent((String) jsonObject.get("vProductContent"));
            this.setVProductBGColor((String) jsonObject.get("vProductBGColor"));
            this.setVProductIcon((String) jsonObject.get("vProductIcon"));
            this.setVProductDescription((String) jsonObject.get("vProductDescription"));
            this.setVProductFeatureCount((String) jsonObject.get("vProductFeatureCount"));
        }
    }

    /**
     * Sets both numeric fields to 0 and the five strings to empty, the same as the field
     * initializers.
     */
    public void reset() {
        this.vProductIdx = "";
        this.vProductName = "";
        this.vProductContent = "";
        this.vProductDescription = "";
        this.vProductFeatureCount = 0;
        this.vProductBGColor = 0;
        this.vProductIcon = "";
    }
}
