/*
 * Holds an app id and name read from a JSONObject. The setters ignore null, so missing keys keep
 * the prior or empty values, and a non-string value makes the (String) cast throw.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;

public class AppInfo {
    private String appIdx = "";
    private String appName = "";

    public AppInfo() {
    }

    public void setAppIdx(String appIdx) {
        if(appIdx != null) this.appIdx = appIdx;
    }

    public void setAppName(String appName) {
        if(appName != null) this.appName = appName;
    }

    public void loadFromJson(JSONObject jsonObject) {
        if(jsonObject != null) {
            this.setAppIdx((String) jsonObject.get("appIdx"));
            this.setAppName((String) jsonObject.get("appName"));
        }
    }
}
