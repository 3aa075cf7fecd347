/*
 * Stores a city's index and name strings, filled by fromJson from a json-simple object.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;

public class CityItem {
    // 城市索引
    private String cityIdx;

    // 城市名称
    private String cityName;

    public CityItem(){
        this.cityIdx = "";
        this.cityName = "";
    }

    public void setCityIdx(String cityIdx){
        this.cityIdx = cityIdx;
    }

    public void setCityName(String cityName){
        this.cityName = cityName;
    }

    /**
     * The setters do not skip null, so a missing key stores null in place of the empty default.
     */
    public void fromJson(JSONObject info)
    {
        if (info != null) {
            this.setCityIdx((String)info.get("cityIdx"));
            this.setCityName((String)info.get("cityName"));
        }
    }

}
