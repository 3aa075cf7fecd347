/*
 * Holds the result of a lottery spin parsed from JSON: status and balance strings, the prize, two
 * reward amounts, and four positions parsed as ints. fromJson reads each key through a setter that
 * skips null. The two reward setters also skip "" and "0", so a zero reward does not overwrite an
 * earlier value. Without a reset between spins, a response with "0" leaves the previous spin's
 * reward in place. A failed String cast is caught, leaving that key and all later keys unchanged.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;
import org.selrivo.AppUtils;

/*
 * 幸运大转盘结果
 */
public class LotteryState {
	private String status = "";
	private String balance = "";
	private String limitBalance = "";
	private String useBeans = "";
	private String prizeName = "";
	private String rewardBeans = "";
	private String rewardIntegral = "";
	
	/**
	 * All four positions start at 1 and reset sets them back to 1, so an absent position reads as
	 * 1, not 0.
	 */
	private int position = 1;
	private int position1 = 1;
	private int position2 = 1;
	private int position3 = 1;
	
	public LotteryState(){
		
	}
	
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		if(status==null)return;
		this.status = status;
	}
	public String getBalance() {
		return balance;
	}
	public void setBalance(String balance) {
		if(balance==null)return;
		this.balance = balance;
	}
	public String getLimitBalance() {
		return limitBalance;
	}
	public void setLimitBalance(String limitBalance) {
		if(limitBalance==null)return;
		this.limitBalance = limitBalance;
	}
	public void setUseBeans(String useBeans) {
		if(useBeans==null)return;
		this.useBeans = useBeans;
	}
	public void setPrizeName(String prizeName) {
		if(prizeName==null)return;
		this.prizeName = prizeName;
	}

	public String getRewardBeans() {
		return rewardBeans;
	}

	public void setRewardBeans(String rewardBeans) {
		// Only the exact strings "" and "0" are filtered. For example, "0" leaves rewardBeans as
		// it was, while "0.0" or "00" are stored.
		if(rewardBeans==null || rewardBeans.equals("") || rewardBeans.equals("0"))return;
		this.rewardBeans = rewardBeans;
	}

	public String getRewardIntegral() {
		return rewardIntegral;
	}

	public void setRewardIntegral(String rewardIntegral) {
		// Same filter as rewardBeans: null, "" and exactly "0" keep the existing value.
		if(rewardIntegral==null || rewardIntegral.equals("") || rewardIntegral.equals("0"))return;
		this.rewardIntegral = rewardIntegral;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(String value) {
		if(value==null)return;
		this.position = AppUtils.parseIntSafe(value);
	}

	public int getPosition1() {
		return position1;
	}

	public void setPosition1(String value) {
		if(value==null)return;
		this.position1 = AppUtils.parseIntSafe(value);
	}

	public int getPosition2() {
		return position2;
	}

	public void setPosition2(String value) {
		if(value==null)return;
		this.position2 = AppUtils.parseIntSafe(value);
	}

	public int getPosition3() {
		return position3;
	}

	public void setPosition3(String value) {
		if(value==null)return;
		this.position3 = AppUtils.parseIntSafe(value);
	}

	public void fromJson(JSONObject obj){
		if(obj==null)return;
		
		try{
			setStatus((String)obj.get("status"));
			setBalance((String)obj.get("balance"));
			setLimitBalance((String)obj.get("limitBalance"));
			setUseBeans((String)obj.get("useBeans"));
			setPrizeName((String)obj.get("prizeName"));
			// These two keys are all lower case ("rewardbeans", "rewardintegral"), unlike the
			// camel-case field names.
			setRewardBeans((String)obj.get("rewardbeans"));
			setRewardIntegral((String)obj.get("rewardintegral"));
			// Positions are parsed by AppUtils.parseIntSafe; a null value keeps the current
			// position, which is 1 after construction or reset.
			setPosition((String)obj.get("position"));
			setPosition1((String)obj.get("position1"));
			setPosition2((String)obj.get("position2"));
			setPosition3((String)obj.get("position3"));
		}catch(Exception ex){
			
		}
	}
	
	public void reset(){
		status = "";
		balance = "";
		limitBalance = "";
		useBeans = "";
		prizeName = "";
		rewardBeans = "";
		rewardIntegral = "";
		position = 1;
		position1 = 1;
		position2 = 1;
		position3 = 1;
	}
	
}
