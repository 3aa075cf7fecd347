/*
 * Models one member log line: an index, a name, an alias, a numeric amount and a date. It is
 * filled from a JSON object whose string values pass through setters that skip null.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;
import org.selrivo.AppUtils;

public class MemberLog {
	private String memberIdx;
	private String memberName;
	private String aliasName;
	private double logAmount;
	private String logDate;
	
	public MemberLog()
	{
		memberIdx = "";
		memberName = "";
		aliasName = "";
		logAmount = 0;
		logDate = "";
	}
	
	public String getMemberIdx() {
		return memberIdx;
	}

	public void setMemberIdx(String memberIdx) {
		if(memberIdx != null) {
			this.memberIdx = memberIdx;
		}
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		if(memberName != null) {
			this.memberName = memberName;
		}
	}

	public String getAliasName() {
		return aliasName;
	}

	public void setAliasName(String aliasName) {
		if(aliasName != null) {
			this.aliasName = aliasName;
		}
	}

	public double getLogAmount() {
		return logAmount;
	}

	/**
	 * Converts the text with AppUtils.parseDoubleSafe. A null argument keeps the previous amount,
	 * and text that raises NumberFormatException sets it to 0.
	 */
	public void setLogAmount(String logAmount) {
		if(logAmount != null) {
			try
			{
				this.logAmount = AppUtils.parseDoubleSafe(logAmount);
			}catch(NumberFormatException ex)
			{
				this.logAmount = 0;
			}
		}
	}

	public String getLogDate() {
		return logDate;
	}

	public void setLogDate(String logDate) {
		if(logDate != null) {
			this.logDate = logDate;
		}
	}

	/**
	 * Does nothing for a null object. Each key that is present overwrites its field, and absent
	 * keys leave the constructor's empty defaults or earlier values in place.
	 */
	public void fromJson(JSONObject jsonObject)
	{
		if(jsonObject != null) {
			this.setMemberIdx((String) jsonObject.get("memberIdx"));
			this.setMemberName((String) jsonObject.get("memberName"));
			this.setAliasName((String) jsonObject.get("aliasName"));
			this.setLogAmount((String) jsonObject.get("logAmount"));
			this.setLogDate((String) jsonObject.get("logDate"));
		}
	}
}
