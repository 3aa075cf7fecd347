/*
 * Models a check-in entry whose twelve fields are all kept as strings, including dates, amounts
 * and counts, with no parsing or validation. fromJson copies each same-named key through its
 * setter, and each setter drops null. As a result a field is never null, and a key absent from the
 * JSON keeps its prior value.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;

public class CheckIn {
		
	private String checkinIdx = "";
	private String title = "";
	private String detail = "";
	/**
	 * Dates are kept as received; no format is assumed or checked.
	 */
	private String startDate = "";
	private String endDate = "";
	/**
	 * Amounts are raw strings, so any arithmetic needs the caller to parse them first; "" is the
	 * value when nothing was received.
	 */
	private String totalAmount = "";
	private String remainAmount = "";
	private String attentCount = "";
	private String image = "";
	/**
	 * currentCount and maxCount are strings too, and comparing them as text puts "10" before "9",
	 * so parse them before comparing.
	 */
	private String currentCount = "";
	private String maxCount = "";
	private String reviewCount = "";
	
	public String getCheckinIdx() {
		return checkinIdx;
	}

	public void setCheckinIdx(String checkinIdx) {
		if(checkinIdx != null) {
			this.checkinIdx = checkinIdx;
		}
	}

	public String getTitle() {
		return title;
	}
	
	public void setTitle(String title) {
		if(title != null) {
			this.title = title;
		}
	}
	
	public String getDetail() {
		return detail;
	}
	
	public void setDetail(String detail) {
		if(detail != null) {
			this.detail = detail;
		}
	}
	
	public String getStartDate() {
		return startDate;
	}
	
	public void setStartDate(String startDate) {
		if(startDate != null) {
			this.startDate = startDate;
		}
	}
	
	public String getEndDate() {
		return endDate;
	}
	
	public void setEndDate(String endDate) {
		if(endDate != null) {
			this.endDate = endDate;
		}
	}
	
	public String getTotalAmount() {
		return totalAmount;
	}
	
	public void setTotalAmount(String totalAmount) {
		if(totalAmount != null) {
			this.totalAmount = totalAmount;
		}
	}
	
	public String getAttentCount() {
		return attentCount;
	}
	
	public void setAttentCount(String attentCount) {
		if(attentCount != null) {
			this.attentCount = attentCount;
		}
	}
	
	public String getImage() {
		return image;
	}
	
	public void setImage(String image) {
		if(image != null) {
			this.image = image;
		}
	}
	
	public String getCurrentCount() {
		return currentCount;
	}
	
	public void setCurrentCount(String currentCount) {
		if(currentCount != null) {
			this.currentCount = currentCount;
		}
	}
	
	public String getMaxCount() {
		return maxCount;
	}
	
	public void setMaxCount(String maxCount) {
		if(maxCount != null) {
			this.maxCount = maxCount;
		}
	}
	
	public String getReviewCount() {
		return reviewCount;
	}
	
	public void setReviewCount(String reviewCount) {
		if(reviewCount != null) {
			this.reviewCount = reviewCount;
		}
	}

	public String getRemainAmount() {
		return remainAmount;
	}

	public void setRemainAmount(String remainAmount) {
		if(remainAmount != null) {
			this.remainAmount = remainAmount;
		}
	}
	
	/**
	 * Returns at once on null. Each get result is cast to String, so a key holding a JSON number
	 * makes this throw ClassCastException partway through, and the fields set before it stay
	 * updated.
	 */
	public void fromJson(JSONObject jObj) {
		if(jObj == null) return;
		
		setCheckinIdx((String) jObj.get("checkinIdx"));
		setTitle((String) jObj.get("title"));
		setDetail((String) jObj.get("detail"));
		setStartDate((String) jObj.get("startDate"));
		setEndDate((String) jObj.get("endDate"));
		setTotalAmount((String) jObj.get("totalAmount"));
		setAttentCount((String) jObj.get("attentCount"));
		setImage((String) jObj.get("image"));
		setCurrentCount((String) jObj.get("currentCount"));
		setMaxCount((String) jObj.get("maxCount"));
		setReviewCount((String) jObj.get("reviewCount"));
		setRemainAmount((String) jObj.get("remainAmount"));
	}
}
