/*
 * Describes one recharge choice: type id, title and cost as strings from JSON, plus an enabled
 * flag that starts false and that loadFromJson never touches.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;

/**
 * 充值选项实体
 */
public class RechargeOption {

	// 类型ID
	private String typeIdx = "";
	// 类型标题
	private String title = "";
	// 金额
	private String cost = "";
	// 是否处于选中状态
	private boolean enabled = false;
	
	public String getTypeIdx() {
		return typeIdx;
	}
	public void setTypeIdx(String typeIdx) {
		if(typeIdx != null) {
			this.typeIdx = typeIdx;
		}
	}
	
	public String getCost() {
		return cost;
	}
	/**
	 * cost stays text and is not parsed.
	 */
	public void setCost(String cost) {
		if(cost != null) {
			this.cost = cost;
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
	
	public boolean isEnabled() {
		return enabled;
	}
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	/**
	 * Reads only typeIdx, title and cost, so enabled keeps whatever value callers last set.
	 */
	public void loadFromJson(JSONObject jObject) {
		if(jObject != null) {
			setTypeIdx((String)jObject.get("typeIdx"));
			setTitle((String)jObject.get("title"));
			setCost((String)jObject.get("cost"));
		}
	}
	
}
