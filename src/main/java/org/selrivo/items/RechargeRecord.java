/*
 * Holds one card recharge record, with id, card title, date and cost as strings and status as an
 * int, loaded from a JSONObject through setters that ignore null.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;

/**
 * 会员卡充值记录
 */
public class RechargeRecord {

	// 充值记录ID
	private String rechargeIdx = "";
	// 充值的卡标题
	private String cardTitle = "";
	// 充值时间
	private String rechargeDate = "";
	// 充值金额
	private String cost = "";
	// 充值状态
	private int rechargeStatus = 0;
	
	public String getRechargeIdx() {
		return rechargeIdx;
	}
	public void setRechargeIdx(String rechargeIdx) {
		if(rechargeIdx != null) {
			this.rechargeIdx = rechargeIdx;
		}
	}
	
	public String getCardTitle() {
		return cardTitle;
	}
	public void setCardTitle(String cardTitle) {
		if(cardTitle != null) {
			this.cardTitle = cardTitle;
		}
	}
	
	public String getRechargeDate() {
		return rechargeDate;
	}
	public void setRechargeDate(String rechargeDate) {
		if(rechargeDate != null) {
			this.rechargeDate = rechargeDate;
		}
	}

	public int getRechargeStatus() {
		return this.rechargeStatus;
	}
	/**
	 * Parses the text with AppUtils.parseIntSafe; cost, by contrast, is kept as text.
	 */
	public void setRechargeStatus(String rechargeStatus) {
		if(rechargeStatus != null) {
			this.rechargeStatus = org.selrivo.AppUtils.parseIntSafe(rechargeStatus);
		}
	}
	
	public String getCost() {
		return this.cost;
	}
	public void setCost(String cost) {
		if(cost != null) {
			this.cost = cost;
		}
	}
	
	/**
	 * All five values must be JSON strings or absent. An absent key leaves its field unchanged,
	 * and a non-string value makes the String cast throw ClassCastException.
	 */
	public void loadFromJson(JSONObject jObject) {
		if(jObject != null) {
			setRechargeIdx((String)jObject.get("rechargeIdx"));
			setCardTitle((String)jObject.get("cardTitle"));
			setRechargeDate((String)jObject.get("rechargeDate"));
			setCost((String)jObject.get("cost"));
			setRechargeStatus((String)jObject.get("rechargeStatus"));
		}
	}
}
