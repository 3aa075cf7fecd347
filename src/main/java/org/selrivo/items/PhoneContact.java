/*
 * One phone-book entry linking a phone number to a member. It holds the member's code and name, a
 * memo, an alias and an integer status. fromJson reads all fields except memo from strings, and
 * null values are skipped.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;
import org.selrivo.AppUtils;

public class PhoneContact {
	private String memberIdx = "";		// 成员代码
	private String phoneNumber = "";	// 电话号码
	private String memberName = "";		// 成员名称
	private String memo = "";			// 选择备注

	private int phoneStatus = 0;		// 电话本中本成员状态
	private String aliasName = ""; 		// 别名
	
	public PhoneContact()
	{
		
	}
	
	public String getMemberIdx() {
		return memberIdx;
	}
	public void setMemberIdx(String memberIdx) {
		if (memberIdx != null)
			this.memberIdx = memberIdx;
	}
	public String getPhoneNumber() {
		return phoneNumber;
	}
	public void setPhoneNumber(String phoneNumber) {
		if (phoneNumber != null)
			this.phoneNumber = phoneNumber;
	}
	public String getMemberName() {
		return memberName;
	}
	public void setMemberName(String memberName) {
		if (memberName != null)
			this.memberName = memberName;
	}
	public String getMemo() {
		return memo;
	}
	public void setMemo(String memo) {
		if (memo != null)
			this.memo = memo;
	}
	
	public int getPhoneStatus() {
		return phoneStatus;
	}
	
	/**
	 * A NumberFormatException raised by the parse sets the status to 0. Null keeps the previous
	 * status.
	 */
	public void setPhoneStatus(String value) {
		if (value != null) {
			try {
				phoneStatus = AppUtils.parseIntSafe(value);
			} catch (NumberFormatException e) {
				phoneStatus = 0;	// 无状态
			}
		}
	}
	
	/**
	 * Stores the value directly, with no range check.
	 */
	public void setPhoneStatus(int statusValue) {
		phoneStatus = statusValue;
	}

	public String getAliasName() {
		return aliasName;
	}

	public void setAliasName(String aliasName) {
		if (aliasName != null)
			this.aliasName = aliasName;
	}
	
	/**
	 * memo is not read here, so a memo set locally survives a reload from JSON.
	 */
	public void fromJson(JSONObject obj)
	{
		if (obj==null) return;
			
		setMemberIdx((String)obj.get("memberIdx"));
		setPhoneNumber((String)obj.get("phoneNumber"));
		setMemberName((String)obj.get("memberName"));
		setPhoneStatus((String)obj.get("phoneStatus"));
		setAliasName((String)obj.get("aliasName"));
	}
}
