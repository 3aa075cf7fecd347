/*
 * Holds a link with title, subtitle and icon in public string fields.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;
import org.selrivo.AppUtils;

public class LinkInfoItem {
    public String title = "";
    public String subtitle = "";
    public String icon = "";
    public String link = "";

    /**
     * Unlike the setter-based loaders, every field is reassigned from AppUtils.toStringSafe with
     * no cast, so missing keys do not keep old values.
     */
    public void fromJson(JSONObject obj) {
        if (obj == null) return;
        title = AppUtils.toStringSafe(obj.get("title"));
        subtitle = AppUtils.toStringSafe(obj.get("subtitle"));
        icon = AppUtils.toStringSafe(obj.get("icon"));
        link = AppUtils.toStringSafe(obj.get("link"));
    }

    public void reset() {
        title = "";
        subtitle = "";
        icon = "";
        link = "";
    }
}
