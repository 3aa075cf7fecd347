/*
 * Holds one comment's date, text and author name, filled from JSON by fromJson.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;

public class Comment {
	
	private String commentDate = "";
	private String commentContent = "";
	private String username = "";
	
	public String getCommentContent() {
		return commentContent;
	}


	/**
	 * Unlike setUsername, this method and setCommentDate store the argument unchecked, so fromJson
	 * leaves the field null when its key is missing.
	 */
	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}


	public String getCommentDate() {
		return commentDate;
	}
	
	public void setCommentDate(String commentDate) {
		this.commentDate = commentDate;
	}
	
	public String getUsername() {
		return username;
	}
	
	public void setUsername(String username) {
		if(username != null) {
			this.username = username;
		}
	}
	
	public void fromJson(JSONObject jObj) {
		if(jObj == null) return;
		
		setCommentContent((String) jObj.get("commentContent"));
		setCommentDate((String) jObj.get("commentDate"));
		setUsername((String) jObj.get("username"));
		
	}
}
