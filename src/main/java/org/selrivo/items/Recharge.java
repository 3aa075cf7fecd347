/*
 * Records one recharge entry (type, amount, date and status), all as uninterpreted strings taken
 * from same-named JSON keys by fromJson.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;

public class Recharge {
	
	private String rechargeType = "";
	/**
	 * The amount is kept as a string exactly as received, so parse it before doing arithmetic; ""
	 * means no value arrived.
	 */
	private String rechargeMoney = "";
	private String rechargeDate = "";
	private String rechargeStatus = "";
	
	public String getRechargeType() {
		return rechargeType;
	}

	public void setRechargeType(String rechargeType) {
		if(rechargeType != null) {
			this.rechargeType = rechargeType;
		}
	}

	public String getRechargeMoney() {
		return rechargeMoney;
	}

	public void setRechargeMoney(String rechargeMoney) {
		if(rechargeMoney != null) {
			this.rechargeMoney = rechargeMoney;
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

	public String getRechargeStatus() {
		return rechargeStatus;
	}

	public void setRechargeStatus(String rechargeStatus) {
		if(rechargeStatus != null) {
			this.rechargeStatus = rechargeStatus;
		}
	}
	
	/**
	 * Null input returns early. A non-string value under any key raises ClassCastException, and
	 * the fields set before that point keep their new values.
	 */
	public void fromJson(JSONObject jObj) {
		if(jObj == null) return;
		
		setRechargeType((String) jObj.get("rechargeType"));
		setRechargeMoney((String) jObj.get("rechargeMoney"));
		setRechargeDate((String) jObj.get("rechargeDate"));
		setRechargeStatus((String) jObj.get("rechargeStatus"));
	}
}
