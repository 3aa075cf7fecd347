/*
 * Holds a member id, that member's name and a report value, all strings filled from same-named
 * JSON keys. Null values never overwrite, so each field is at least an empty string.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;

public class Report {
	
	private String memberIdx = "";
	private String reportValue = "";
	private String memberName = "";
	
	public String getMemberIdx() {
		return memberIdx;
	}
	
	public void setMemberIdx(String memberIdx) {
		if(memberIdx != null) {
			this.memberIdx = memberIdx;
		}
	}
	
	public String getReportValue() {
		return reportValue;
	}
	
	/**
	 * The value is stored verbatim; no set of allowed values is checked here.
	 */
	public void setReportValue(String reportValue) {
		if(reportValue != null) {
			this.reportValue = reportValue;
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
	
	public void fromJson(JSONObject jObj) {
		if(jObj == null) return;
		
		setMemberIdx((String) jObj.get("memberIdx"));
		setReportValue((String) jObj.get("reportValue"));
		setMemberName((String) jObj.get("memberName"));
		
	}
}
