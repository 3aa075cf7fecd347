/*
 * Holds one reward rule read from the JSON keys "sCount", "eCount", "rewardType" and "rewards",
 * kept as strings. Each setter skips null, so a missing key keeps the empty default. Only the
 * rewards value is changed before storing: it passes through AppUtils.normalizeNumberString.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;
import org.selrivo.AppUtils;

/*
 * 奖励规则项
 */
public class RewardRule {
	private String startCount = "";
	private String endCount = "";
	private String rewardType = "";
	private String rewards = "";
	
	public RewardRule(){
		
	}
	
	public void setStartCount(String value){
		if(value==null)return;
		startCount = value;
	}
	
	public void setEndCount(String value){
		if(value==null)return;
		endCount = value;
	}
	
	public void setRewardType(String value){
		if(value==null)return;
		rewardType = value;
	}
	
	/**
	 * The normalized text is stored, not the raw server string.
	 */
	public void setRewards(String value){
		if(value==null)return;
		rewards = AppUtils.normalizeNumberString(value);
	}
	
	public void fromJson(JSONObject obj){
		if(obj==null)return;
		setStartCount((String)obj.get("sCount"));
		setEndCount((String)obj.get("eCount"));
		setRewardType((String)obj.get("rewardType"));
		setRewards((String)obj.get("rewards"));
	}
	
}
