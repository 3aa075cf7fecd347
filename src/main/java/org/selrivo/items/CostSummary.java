/*
 * Carries a cost summary as raw strings, with each cost defaulting to "0" and valid to false.
 * fromJsonText parses JSON text and copies six cost keys into the fields. rawCost, coinType,
 * increase and valid are set only through their setters.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class CostSummary {
	String rawCost;
	String currCost;
	String firstSellCost;     //首个出售单成本
	String firstBuyCost;      //首个购入单成本
	String maxCost;
	String minCost;
	String totalMDC;
	boolean valid;
	String coinType = "";
	boolean increase = false;
	
	public CostSummary()
	{
		rawCost = "0";
		currCost = "0";
		firstSellCost = "0";
		firstBuyCost = "0";
		maxCost = "0";
		minCost = "0";
		totalMDC = "0";
		valid = false;
	}
	
	public boolean isValid()
	{
		return valid;
	}
	
	public void setValid(boolean valid)
	{
		this.valid = valid;
	}

	public void setCoinType(String coinType)
	{
		this.coinType = coinType;
	}

	public boolean isIncrease()
	{
		return increase;
	}

	public void setIncrease(boolean increase)
	{
		this.increase = increase;
	}

	public void setRawCost(String rawCost)
	{
		this.rawCost = rawCost;
	}
	
	public String getCurrCost() {
		return currCost;
	}

	public void setCurrCost(String currCost) {
		this.currCost = currCost;
	}

	public String getFirstSellCost() {
		return firstSellCost;
	}

	public void setFirstSellCost(String firstSellCost) {
		this.firstSellCost = firstSellCost;
	}

	public String getFirstBuyCost() {
		return firstBuyCost;
	}

	public void setFirstBuyCost(String firstBuyCost) {
		this.firstBuyCost = firstBuyCost;
	}

	public String getMaxCost() {
		return maxCost;
	}

	public void setMaxCost(String maxCost) {
		this.maxCost = maxCost;
	}

	public String getMinCost() {
		return minCost;
	}

	public void setMinCost(String minCost) {
		this.minCost = minCost;
	}

	public String getTotalMdc() {
		return totalMDC;
	}

	public void setTotalMdc(String totalMDC) {
		this.totalMDC = totalMDC;
	}
	
	/**
	 * If parsing fails, or yields null, the method returns early and every field stays as it was.
	 * A top-level value that is not an object fails the JSONObject cast inside the try and is
	 * handled the same way.
	 */
	public void fromJsonText(String strJson)
	{
		if(strJson != null) {
			JSONObject jsonObject = null;
			try {
				jsonObject = (JSONObject) JSONValue.parseWithException(strJson);
				if (jsonObject == null) {
					return;
				}
			} catch (Exception ex) {
				return;
			}
			
			// From here on the setters accept null, so a key missing from the object sets its
			// field to null instead of keeping "0". A value that is not a string throws
			// ClassCastException out of this method.
			setCurrCost((String)jsonObject.get("currCost"));
			setFirstSellCost((String)jsonObject.get("firstSellCost"));
			setFirstBuyCost((String)jsonObject.get("firstBuyCost"));
			setMaxCost((String)jsonObject.get("maxCost"));
			setMinCost((String)jsonObject.get("minCost"));
			setTotalMdc((String)jsonObject.get("totalMDC"));
		}
	}
}
