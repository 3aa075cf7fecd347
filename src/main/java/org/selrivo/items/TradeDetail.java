/*
 * Describes one trade with every value kept as a string, including the cost, amounts, status and
 * money type; nothing is parsed as a number. fromJson copies matching keys from a JSON object.
 * Each setter skips null, so a partial object updates only the keys it contains, and the rest keep
 * their empty defaults or earlier values.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;

public class TradeDetail {
	private String tradeIdx;
	private String cost;
	private String amount;
	private String tradeType;
	private String finishTime;
	private String status;
	private String totalAmount;
	private String successAmount;
	private String moneyType;
	
	/**
	 * Empty strings instead of null let callers display or compare any field without a null check.
	 */
	public TradeDetail()
	{
		tradeIdx = "";
		cost = "";
		amount = "";
		tradeType = "";
		finishTime = "";
		status = "";
		totalAmount = "";
		successAmount = "";
		moneyType = "";
	}
	
	public String getTradeIdx() {
		return tradeIdx;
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
	
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		if(status != null) {
			this.status = status;
		}
	}

	public String getSuccessAmount() {
		return successAmount;
	}

	public void setSuccessAmount(String successAmount) {
		if(successAmount != null) {
			this.successAmount = successAmount;
		}
	}

	public String getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(String totalAmount) {
		if(totalAmount != null) {
			this.totalAmount = totalAmount;
		}
	}

	public String getMoneyType() {
		return moneyType;
	}

	public void setMoneyType(String moneyType) {
		if(moneyType != null) {
			this.moneyType = moneyType;
		}
	}

	/**
	 * A null object is ignored. Keys are read by their exact names; for example,
	 * {"tradeIdx":"7","cost":"1.5"} sets only those two fields. A value that is not a JSON string
	 * throws ClassCastException, and the fields set before it keep their new values.
	 */
	public void fromJson(JSONObject jsonObject)
	{
		if(jsonObject != null) {
			setTradeIdx((String)jsonObject.get("tradeIdx"));
			setCost((String)jsonObject.get("cost"));
			setAmount((String)jsonObject.get("amount"));
			setTradeType((String)jsonObject.get("tradeType"));
			setFinishTime((String)jsonObject.get("finishTime"));
			setStatus((String)jsonObject.get("status"));
			setSuccessAmount((String)jsonObject.get("successAmount"));
			setTotalAmount((String)jsonObject.get("totalAmount"));
			setMoneyType((String)jsonObject.get("moneyType"));
		}
	}
}
