/*
 * Holds one cost log entry as numbers: each numeric setter takes text, converts it through
 * AppUtils.parseDoubleSafe and stores a double, while the log time stays a string. fromJson fills
 * an instance by handing the string value of each JSON key to the matching setter. All the numeric
 * setters follow the same rules: a missing key keeps whatever the field already held, and text
 * that raises NumberFormatException resets the field to 0.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;
import org.selrivo.AppUtils;

public class CostLog {
	private double maxCost;
	private double minCost;
	private double totalMDC;
	private String logTime;
	private double firstCost;
	private double lastCost;
	private double buyAmount;
	private double sellAmount;
	private double avgCost1;
	private double avgCost7;
	private double avgCost30;
	
	/**
	 * Starts every figure at 0 and the time at an empty string, so a log read from a JSON object
	 * that lacks some keys reports 0 for those figures instead of failing.
	 */
	public CostLog()
	{
		maxCost = 0;
		minCost = 0;
		totalMDC = 0;
		logTime = "";
		firstCost = 0;
		lastCost = 0;
		buyAmount = 0;
		sellAmount = 0;
		avgCost1  = 0;
		avgCost7 = 0;
		avgCost30 = 0;
	}
	
	public String getLogTime() {
		return logTime;
	}

	public void setLogTime(String logTime) {
		if(logTime != null) {
			this.logTime = logTime;
		}
	}
	
	public double getMaxCost() {
		return maxCost;
	}

	/**
	 * A null argument leaves the current value untouched, which is how absent JSON keys are
	 * skipped; if parsing throws NumberFormatException the field becomes 0 instead of keeping its
	 * old value. The other numeric setters below follow this same pattern.
	 */
	public void setMaxCost(String maxCost) {
		if(maxCost != null) {
			try
			{
				this.maxCost = AppUtils.parseDoubleSafe(maxCost);
			}catch(NumberFormatException ex)
			{
				this.maxCost = 0;
			}
		}
	}

	public double getMinCost() {
		return minCost;
	}

	public void setMinCost(String minCost) {
		if(minCost != null) {
			try
			{
				this.minCost = AppUtils.parseDoubleSafe(minCost);
			}catch(NumberFormatException ex)
			{
				this.minCost = 0;
			}
		}
	}

	public double getTotalMdc() {
		return totalMDC;
	}

	public void setTotalMdc(String totalMdc) {
		if(totalMdc != null) {
			try
			{
				this.totalMDC = AppUtils.parseDoubleSafe(totalMdc);
			}catch(NumberFormatException ex)
			{
				this.totalMDC = 0;
			}
		}
	}

	public double getFirstCost() {
		return firstCost;
	}

	public void setFirstCost(String firstCost) {
		if(firstCost != null) {
			try
			{
				this.firstCost = AppUtils.parseDoubleSafe(firstCost);
			}catch(NumberFormatException ex)
			{
				this.firstCost = 0;
			}
		}
	}

	public double getLastCost() {
		return lastCost;
	}

	public void setLastCost(String lastCost) {
		if(lastCost != null) {
			try
			{
				this.lastCost = AppUtils.parseDoubleSafe(lastCost);
			}catch(NumberFormatException ex)
			{
				this.lastCost = 0;
			}
		}
	}

	public double getBuyAmount() {
		return buyAmount;
	}

	public void setBuyAmount(String buyAmount) {
		if(buyAmount != null) {
			try
			{
				this.buyAmount = AppUtils.parseDoubleSafe(buyAmount);
			}catch(NumberFormatException ex)
			{
				this.buyAmount = 0;
			}
		}
	}

	public double getSellAmount() {
		return sellAmount;
	}

	public void setSellAmount(String sellAmount) {
		if(sellAmount != null) {
			try
			{
				this.sellAmount = AppUtils.parseDoubleSafe(sellAmount);
			}catch(NumberFormatException ex)
			{
				this.sellAmount = 0;
			}
		}
	}

	public double getAvgCost1() {
		return avgCost1;
	}

	public void setAvgCost1(String avgCost1) {
		if(avgCost1 != null) {
			try
			{
				this.avgCost1 = AppUtils.parseDoubleSafe(avgCost1);
			}catch(NumberFormatException ex)
			{
				this.avgCost1 = 0;
			}
		}
	}

	public double getAvgCost7() {
		return avgCost7;
	}

	public void setAvgCost7(String avgCost7) {
		if(avgCost7 != null) {
			try
			{
				this.avgCost7 = AppUtils.parseDoubleSafe(avgCost7);
			}catch(NumberFormatException ex)
			{
				this.avgCost7 = 0;
			}
		}
	}

	public double getAvgCost30() {
		return avgCost30;
	}

	public void setAvgCost30(String avgCost30) {
		if(avgCost30 != null) {
			try
			{
				this.avgCost30 = AppUtils.parseDoubleSafe(avgCost30);
			}catch(NumberFormatException ex)
			{
				this.avgCost30 = 0;
			}
		}
	}
	
	/**
	 * A null object changes nothing. Each value is cast to String before parsing, so the keys must
	 * hold JSON strings such as "12.5". A numeric JSON value fails the cast with
	 * ClassCastException, which is not caught here, and the setters that already ran keep their
	 * values.
	 */
	public void fromJson(JSONObject jsonObject)
	{
		if(jsonObject != null) 
		{
			setLogTime((String)jsonObject.get("logTime"));
			setMaxCost((String)jsonObject.get("maxCost"));
			setMinCost((String)jsonObject.get("minCost"));
			// The JSON key is spelled totalMDC while the accessors are named getTotalMdc and
			// setTotalMdc; all three refer to the same field.
			setTotalMdc((String)jsonObject.get("totalMDC"));
			setFirstCost((String)jsonObject.get("firstCost"));
			setLastCost((String)jsonObject.get("lastCost"));
			setBuyAmount((String)jsonObject.get("buyAmount"));
			setSellAmount((String)jsonObject.get("sellAmount"));
			setAvgCost1((String)jsonObject.get("avgCost1"));
			setAvgCost7((String)jsonObject.get("avgCost7"));
			setAvgCost30((String)jsonObject.get("avgCost30"));
		}
	}
}
