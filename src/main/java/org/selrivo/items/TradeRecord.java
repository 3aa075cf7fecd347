/*
 * A shorter trade record with index, cost, amount, type and finish time as strings, filled from a
 * JSON object through setters that ignore null.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;

public class TradeRecord {
	private String tradeIdx;
	private String cost;
	private String amount;
	private String tradeType;
	private String finishTime;
	
	public TradeRecord()
	{
		tradeIdx = "";
		cost = "";
		amount = "";
		tradeType = "";
		finishTime = "";
	}
	
	public void setTradeIdx(String tradeIdx) {
		if(tradeIdx != null) {
			this.tradeIdx = tradeIdx;
		}
	}
	
	public String getCost() {
		return cost;
	}

	public void setCost(String cost) {
		if(cost != null) {
			this.cost = cost;
		}
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		if(amount != null) {
			this.amount = amount;
		}
	}

	public String getTradeType() {
		return tradeType;
	}

	public void setTradeType(String tradeType) {
		if(tradeType != null) {
			this.tradeType = tradeType;
		}
	}

	public String getFinishTime() {
		return finishTime;
	}

	public void setFinishTime(String finishTime) {
		if(finishTime != null) {
			this.finishTime = finishTime;
		}
	}

	/**
	 * Null input does nothing. Each key that is present overwrites its field, absent keys keep the
	 * current value, and a value that is not a string throws ClassCastException partway through.
	 */
	public void fromJson(JSONObject jsonObject)
	{
		if(jsonObject != null) {
			setTradeIdx((String)jsonObject.get("tradeIdx"));
			setCost((String)jsonObject.get("cost"));
			setAmount((String)jsonObject.get("amount"));
			setTradeType((String)jsonObject.get("tradeType"));
			setFinishTime((String)jsonObject.get("finishTime"));
		}
	}
}
