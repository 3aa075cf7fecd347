/*
 * Holds the member's current and next grade (name, point requirement and description), a send date
 * string, and an advert limit with its count, all filled from JSON by fromJson. Each numeric field
 * has two setters. The String form skips null and parses with an AppUtils helper. The numeric form
 * stores the value directly. Unlike the try-wrapped parsers in this package, fromJson has no
 * catch, so a non-string value throws ClassCastException to the caller after the earlier fields
 * are already set. reset returns every field to its initializer value.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;
import org.selrivo.AppUtils;

/*
 * 晋级信息
 */
public class GradeInfo {
	private String currentGradeName = "";//当前等级名称
	private long currentGradeIntegral = 0L;//当前等级积分要求
	private String currentGradeRemark = "";//当前等级描述
	
	private String nextGradeName = "";//下一等级名称
	private long nextGradeIntegral = 0L;//下一等级积分要求
	private String nextGradeRemark = "";//下一等级描述
	
	/**
	 * The same default string is assigned again in reset; change both together or reset will no
	 * longer match a new object.
	 */
	private String sendDate = "10000000000000";//发送日期
	
	//广告观看限制
	private int advertLimitCount = 0;//最多观看广告数量
	/**
	 * The limit and the count are stored separately; nothing in this class compares them or caps
	 * one by the other.
	 */
	private int advertLogCount = 0;//已观看广告数量

	
	public String getCurrentGradeName() {
		return currentGradeName;
	}
	public void setCurrentGradeName(String currentGradeName) {
		if(currentGradeName==null)return;
		this.currentGradeName = currentGradeName;
	}
	public long getCurrentGradeIntegral() {
		return currentGradeIntegral;
	}
	/**
	 * fromJson uses this String form; a missing key keeps the old requirement. The long overload
	 * below is for callers that already hold a number.
	 */
	public void setCurrentGradeIntegral(String currentGradeIntegral) {
		if(currentGradeIntegral==null)return;
		this.currentGradeIntegral = AppUtils.parseLongSafe(currentGradeIntegral);
	}
	public void setCurrentGradeIntegral(long currentGradeIntegral) {
		this.currentGradeIntegral = currentGradeIntegral;
	}
	public String getCurrentGradeRemark() {
		return currentGradeRemark;
	}
	public void setCurrentGradeRemark(String currentGradeRemark) {
		if(currentGradeRemark==null)return;
		this.currentGradeRemark = currentGradeRemark;
	}
	public String getNextGradeName() {
		return nextGradeName;
	}
	public void setNextGradeName(String nextGradeName) {
		if(nextGradeName==null)return;
		this.nextGradeName = nextGradeName;
	}
	public long getNextGradeIntegral() {
		return nextGradeIntegral;
	}
	/**
	 * Same rule as the current-grade setter: null is skipped, and any other text goes through
	 * AppUtils.parseLongSafe.
	 */
	public void setNextGradeIntegral(String nextGradeIntegral) {
		if(nextGradeIntegral==null)return;
		this.nextGradeIntegral = AppUtils.parseLongSafe(nextGradeIntegral);
	}
	public void setNextGradeIntegral(long nextGradeIntegral) {
		this.nextGradeIntegral = nextGradeIntegral;
	}
	public String getNextGradeRemark() {
		return nextGradeRemark;
	}
	public void setNextGradeRemark(String nextGradeRemark) {
		if(nextGradeRemark==null)return;
		this.nextGradeRemark = nextGradeRemark;
	}
	public String getSendDate() {
		return sendDate;
	}
	public void setSendDate(String sendDate) {
		if(sendDate==null)return;
		this.sendDate = sendDate;
	}
	public int getAdvertLimitCount() {
		return advertLimitCount;
	}
	public void setAdvertLimitCount(String advertLimitCount) {
		if(advertLimitCount==null)return;
		this.advertLimitCount = AppUtils.parseIntSafe(advertLimitCount);
	}
	public void setAdvertLimitCount(int advertLimitCount) {
		this.advertLimitCount = advertLimitCount;
	}
	public int getAdvertLogCount() {
		return advertLogCount;
	}
	public void setAdvertLogCount(String advertLogCount) {
		if(advertLogCount==null)return;
		this.advertLogCount = AppUtils.parseIntSafe(advertLogCount);
	}
	public void setAdvertLogCount(int advertLogCount) {
		this.advertLogCount = advertLogCount;
	}
	/**
	 * Keys are read in field order with no exception handling. For example, if "sendDate" held a
	 * number, the six grade fields would already be updated and both advert counts would keep
	 * their old values.
	 */
	public void fromJson(JSONObject obj){
		if(obj==null)return;
		setCurrentGradeName((String)obj.get("currentGradeName"));
		setCurrentGradeIntegral((String)obj.get("currentGradeIntegral"));
		setCurrentGradeRemark((String)obj.get("currentGradeRemark"));
		setNextGradeName((String)obj.get("nextGradeName"));
		setNextGradeIntegral((String)obj.get("nextGradeIntegral"));
		setNextGradeRemark((String)obj.get("nextGradeRemark"));
		setSendDate((String)obj.get("sendDate"));
		setAdvertLimitCount((String)obj.get("advertLimitCount"));
		setAdvertLogCount((String)obj.get("advertLogCount"));
	}
	
	public void reset(){
		currentGradeName = "";
		currentGradeIntegral = 0L;
		currentGradeRemark = "";
		nextGradeName = "";
		nextGradeIntegral = 0L;
		nextGradeRemark = "";
		sendDate = "10000000000000";
		advertLimitCount = 0;
		advertLogCount = 0;
	}
}
