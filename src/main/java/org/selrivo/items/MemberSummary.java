/*
 * Holds just a member's index and name from the JSON keys "memberIdx" and "memberName". The
 * setters skip null, so a missing key keeps the empty default. A non-string value throws
 * ClassCastException out of fromJson, because there is no catch.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;

/*
 * 用户信息
 */
public class MemberSummary {
	private String memberIdx = "";
	private String memberName = "";
	
	public MemberSummary(){
		
	}
	
	public String getMemberIdx() {
		return memberIdx;
	}
	public void setMemberIdx(String memberIdx) {
		if(memberIdx==null)return;
		this.memberIdx = memberIdx;
	}
	public String getMemberName() {
		return memberName;
	}
	public void setMemberName(String memberName) {
		if(memberName==null)return;
		this.memberName = memberName;
	}
	public void fromJson(JSONObject obj){
		if(obj==null)return;
		setMemberIdx((String)obj.get("memberIdx"));
		setMemberName((String)obj.get("memberName"));
	}
}
