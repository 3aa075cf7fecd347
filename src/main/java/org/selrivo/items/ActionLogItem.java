/*
 * Holds one log entry attached to an action; ActionDynamicItem builds one for each element of its
 * logs array. populateFromJson copies nine string keys into the fields through the setters.
 * writeToParcel flattens the same nine fields for transfer between Android components.
 */
package org.selrivo.items;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.simple.JSONObject;

public class ActionLogItem implements Parcelable {

	private String logIdx="";
	private String actionIdx="";
	private String memberIdx ="";
	private String memberName = "";
	private String toMemberIdx = "";
	private String toMemberName="";
	private String type = "";
	private String logDate = "";
	private String content = "";
	
	public void setLogIdx(String logIdx) {
		this.logIdx = logIdx;
	}

	public String getActionIdx() {
		return this.actionIdx;
	}

	public void setActionIdx(String actionIdx) {
		this.actionIdx = actionIdx;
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

	public void setToMemberIdx(String toMemberIdx) {
		this.toMemberIdx = toMemberIdx;
	}

	public void setToMemberName(String toMemberName) {
		this.toMemberName = toMemberName;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getLogDate() {
		return logDate;
	}

	public void setLogDate(String logDate) {
		this.logDate = logDate;
	}
	
	

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Every value is cast to String, so each key must hold a string or be absent. A number or
	 * nested object throws ClassCastException, and a null json changes nothing.
	 */
	public void populateFromJson( JSONObject json ){
		if( json != null ){
			setLogIdx((String)json.get("logIdx"));
			setActionIdx((String)json.get("actionIdx"));
			setMemberIdx((String)json.get("memberIdx"));
			setToMemberIdx((String)json.get("toMemberIdx"));
			setType((String)json.get("type"));
			setLogDate((String)json.get("logDate"));
			setContent((String)json.get("content"));
			setMemberName((String)json.get("memberName"));
			setToMemberName((String)json.get("toMemberName"));
		}
	}
	
	public static final Parcelable.Creator CREATOR = new ActionLogItemCreator();
	
	public ActionLogItem(){		
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * Writes nine strings in a fixed order, logIdx first and content last. Any reader must read
	 * them back in the same sequence.
	 */
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(logIdx);
		parcel.writeString(actionIdx);
		parcel.writeString(memberIdx);
		parcel.writeString(memberName);
		parcel.writeString(toMemberIdx);
		parcel.writeString(toMemberName);
		parcel.writeString(type);
		parcel.writeString(logDate);
		parcel.writeString(content);
	}	
}
