/*
 * Holds one update entry (id, title, date, comment count, author name and type) as strings filled
 * from same-named JSON keys by fromJson. Every setter drops null, so fields are never null and
 * absent keys keep their old values.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;

public class Update {
	
	private String updateIdx = "";
	private String updateTitle = "";
	private String updateDate = "";
	/**
	 * The comment count stays a string, so parse it before comparing or adding; as text, "10"
	 * sorts before "9".
	 */
	private String commentCount = "";
	private String username = "";
	private String updateType = "";
	
	public String getUpdateIdx() {
		return updateIdx;
	}
	
	public void setUpdateIdx(String updateIdx) {
		if(updateIdx != null) {
			this.updateIdx = updateIdx;
		}
	}
	
	public String getUpdateTitle() {
		return updateTitle;
	}
	
	public void setUpdateTitle(String updateTitle) {
		if(updateTitle != null) {
			this.updateTitle = updateTitle;
		}
	}
	
	public String getUpdateDate() {
		return updateDate;
	}
	
	public void setUpdateDate(String updateDate) {
		if(updateDate != null) {
			this.updateDate = updateDate;
		}
	}
	
	public String getCommentCount() {
		return commentCount;
	}
	
	public void setCommentCount(String commentCount) {
		if(commentCount != null) {
			this.commentCount = commentCount;
		}
	}
	
	public String getUsername() {
		return username;
	}
	
	public void setUsername(String username) {
		if(username != null) {
			this.username = username;
		}
	}
	
	public String getUpdateType() {
		return updateType;
	}
	
	public void setUpdateType(String updateType) {
		if(updateType != null) {
			this.updateType = updateType;
		}
	}
	
	/**
	 * A null object is ignored. A value of any type other than String under one of the six keys
	 * raises ClassCastException.
	 */
	public void fromJson(JSONObject jObj) {
		if(jObj == null) return;
		
		setUpdateIdx((String) jObj.get("updateIdx"));
		setUpdateTitle((String) jObj.get("updateTitle"));
		setUpdateDate((String) jObj.get("updateDate"));
		setCommentCount((String) jObj.get("commentCount"));
		setUsername((String) jObj.get("username"));
		setUpdateType((String) jObj.get("updateType"));
	}
}
