/*
 * Holds six price and volume values as strings, exactly as received, with no numeric parsing.
 * fromJson copies them from a json-simple object through setters that ignore null. clear returns
 * every field to the empty string the constructor sets, so calling it before fromJson stops stale
 * values surviving for keys the new object lacks.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;

public class CostItem {
    // 当前价格
    private String currCost;

    // 开始买盘
    private String firstBuyCost;

    // 开始卖盘
    private String firstSellCost;

    // 最大成交价格
    private String maxCost;

    // 最小成交价格
    private String minCost;

    // 成交量
    private String totalMDC;

    public CostItem(){
        this.currCost = "";
        this.firstBuyCost = "";
        this.firstSellCost = "";
        this.maxCost = "";
        this.minCost = "";
        this.totalMDC = "";
    }

    public String getCurrCost(){
        return this.currCost;
    }

    /**
     * Null is ignored, so the field keeps its previous value; every setter in this class uses the
     * same guard.
     */
    public void setCurrCost(String currCost){
        if (currCost != null){
            this.currCost = currCost;
        }
    }

    public String getFirstBuyCost(){
        return this.firstBuyCost;
    }

    public void setFirstBuyCost(String firstBuyCost){
        if (firstBuyCost != null){
            this.firstBuyCost = firstBuyCost;
        }
    }

    public String getFirstSellCost(){
        return this.firstSellCost;
    }

    public void setFirstSellCost(String firstSellCost){
        if (firstSellCost != null){
            this.firstSellCost = firstSellCost;
        }
    }

    public String getMaxCost(){
        return this.maxCost;
    }
    public void setMaxCost(String maxCost){
        if (maxCost != null){
            this.maxCost = maxCost;
        }
    }

    public String getMinCost(){
        return this.minCost;
    }
    public void setMinCost(String minCost){
        if (minCost != null){
            this.minCost = minCost;
        }
    }

    public String getTotalMDC(){
        return this.totalMDC;
    }
    public void setTotalMDC(String totalMDC){
        if (totalMDC != null){
            this.totalMDC = totalMDC;
        }
    }
    /**
     * Each value must be a JSON string, otherwise the cast throws ClassCastException. An absent
     * key leaves its field unchanged, and a null info leaves all six unchanged.
     */
    public void fromJson(JSONObject info)
    {
        if (info != null) {
            this.setCurrCost((String)info.get("currCost"));
            this.setFirstBuyCost((String)info.get("firstBuyCost"));
            this.setFirstSellCost((String)info.get("firstSellCost"));
            this.setMaxCost((String)info.get("maxCost"));
            this.setMinCost((String)info.get("minCost"));
            this.setTotalMDC((String)info.get("totalMDC"));
        }
    }
	
	/**
	 * Gives the same all-empty state as a freshly built instance, whatever fromJson stored before.
	 */
	public void clear(){
        this.currCost = "";
        this.firstBuyCost = "";
        this.firstSellCost = "";
        this.maxCost = "";
        this.minCost = "";
        this.totalMDC = "";	
	}

}
