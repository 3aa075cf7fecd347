/*
 * Holds a member's code, name and total money, all as text. Unlike the other item classes, these
 * setters accept null. fromJson therefore writes null into a field whose key is missing, and the
 * getters can then return null.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;

public class MemberTotal {
	
	private String memberIdx = "";
	private String memberName = "";
	private String totalMoney = "";
	
	public MemberTotal()
	{
		
	}
	
	public String getMemberIdx() {
		return memberIdx;
	}
	public void setMemberIdx(String memberIdx) {
		this.memberIdx = memberIdx;
	}
	public String getMemberName() {
		return memberName;
	}
	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}
	public String getTotalMoney() {
		return totalMoney;
	}
	public void setTotalMoney(String totalMoney) {
		this.totalMoney = totalMoney;
	}
	
	/**
	 * Any field whose key is absent becomes null, not the empty default.
	 */
	public void fromJson(JSONObject obj)
	{
		if (obj==null) return;
			
		setMemberIdx((String)obj.get("memberIdx"));
		setMemberName((String)obj.get("memberName"));
		setTotalMoney((String)obj.get("totalMoney"));
	}
}
