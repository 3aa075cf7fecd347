/*
 * Holds category data as strings that default to empty and are filled by fromJson from same-named
 * keys. The setters skip null, so keys absent from the JSON keep whatever was set before.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;

public class Category {
		
	/**
	 * No field can become null, because the defaults are empty strings and every setter drops
	 * null.
	 */
	private String categoryIdx = "";
	private String pCategoryIdx = "";
	private String categoryName = "";
	private String orderNum = "";
	private String projectCount = "";

	public String getCategoryIdx() {
		return categoryIdx;
	}

	public void setCategoryIdx(String categoryIdx) {
		if(categoryIdx != null) {
			this.categoryIdx = categoryIdx;
		}
	}
	
	public void setPCategoryIdx(String pCategoryIdx) {
		if(pCategoryIdx != null) {
			this.pCategoryIdx = pCategoryIdx;
		}
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		if(categoryName != null) {
			this.categoryName = categoryName;
		}
	}
	
	public void setOrderNum(String orderNum) {
		if(orderNum != null) {
			this.orderNum = orderNum;
		}
	}
	
	public String getProjectCount() {
		return projectCount;
	}
	
	public void setProjectCount(String projectCount) {
		if(projectCount != null) {
			this.projectCount = projectCount;
		}
	}
	
	/**
	 * Each value is cast to String, so a numeric JSON value raises ClassCastException rather than
	 * being converted, and fields set before it keep their new values.
	 */
	public void fromJson(JSONObject jObj) {
		if(jObj == null) return;
		
		setCategoryIdx((String) jObj.get("categoryIdx"));
		setPCategoryIdx((String) jObj.get("pCategoryIdx"));
		setCategoryName((String) jObj.get("categoryName"));
		setOrderNum((String) jObj.get("orderNum"));
		setProjectCount((String) jObj.get("projectCount"));
	}
}
