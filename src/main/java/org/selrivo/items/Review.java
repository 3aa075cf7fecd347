/*
 * Models one review with its author, text, date and a boolean type flag. fromJson passes each key
 * to a setter that ignores null, and the type string goes through the String overload of setType
 * to become a boolean.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;

public class Review {
	
	private String memberIdx = "";
	private String reviewIdx = "";
	private String review = "";
	/**
	 * Starts false, so a fresh review whose JSON lacks a type key reads as false.
	 */
	private boolean type = false;
	private String memberName = "";
	private String aliasName = "";
	private String regDate = "";

	public String getMemberIdx() {
		return memberIdx;
	}

	public void setMemberIdx(String memberIdx) {
		if(memberIdx != null) {
			this.memberIdx = memberIdx;
		}
	}

	public String getReviewIdx() {
		return reviewIdx;
	}

	public void setReviewIdx(String reviewIdx) {
		if(reviewIdx != null) {
			this.reviewIdx = reviewIdx;
		}
	}

	public String getReview() {
		return review;
	}

	public void setReview(String review) {
		if(review != null) {
			this.review = review;
		}
	}

	public boolean isType() {
		return type;
	}

	/**
	 * Sets the flag directly, without the string mapping.
	 */
	public void setType(boolean type) {
		this.type = type;
	}
	
	/**
	 * Only the exact string "0" gives false. Any other non-null text gives true, so "1", "2", ""
	 * and " 0" all become true. Null leaves the flag unchanged.
	 */
	public void setType(String type) {
		if(type != null) {
			if(type.equals("0")) {
				this.type = false;
			}
			else {
				this.type = true;
			}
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

	public String getRegDate() {
		return regDate;
	}
	
	public void setRegDate(String regDate) {
		if(regDate != null) {
			this.regDate = regDate;
		}
	}
	
	public void fromJson(JSONObject jObj) {
		if(jObj == null) return;
		
		setMemberIdx((String) jObj.get("memberIdx"));
		setReviewIdx((String) jObj.get("reviewIdx"));
		setReview((String) jObj.get("review"));
		setType((String) jObj.get("type"));
		setMemberName((String) jObj.get("memberName"));
		setAliasName((String) jObj.get("aliasName"));
		setRegDate((String) jObj.get("regDate"));
	}
}
