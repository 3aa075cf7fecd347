/*
 * Records one member's result in a draw: who drew, the random amount breakdown, sex, VIP grade,
 * the result text and a signature. fromJson fills these from string values and converts sex and
 * grade. reset clears them for reuse. The vip flag sits outside that cycle.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;
import org.selrivo.AppUtils;

public class DrawResult {
	private String memberIdx = "";	// 成员代码
	private String memberName = "";	// 成员名称，可能是别名
	
	private String randomCount = "";	// 随机红包构成
	private boolean memberSex = true;		// 成员性别，"1" 时为 false
	private int vipGrade = 0;		// 会员等级
	private String result = "";	// 抽取结果
	
	private String signature = "";	// 抽奖者附言
	private boolean vip = false;
	
	public DrawResult()
	{
		
	}
	
	public String getMemberIdx() {
		return memberIdx;
	}

	public void setMemberIdx(String memberIdx) {
		if (memberIdx != null)
			this.memberIdx = memberIdx;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		if (memberName != null)
			this.memberName = memberName;
	}
	
	public boolean isMemberSex() {
		return memberSex;
	}

	public void setMemberSex(boolean flag) {
		memberSex = flag;
	}
	
	/**
	 * Null leaves the flag unchanged. "1" gives false and any other string gives true, so "0" or
	 * "" both count as true.
	 */
	public void setMemberSex(String value) {
		if (value != null) {
			if (value.equals("1"))
				memberSex = false;
			else
				memberSex = true;
		}
	}
	
	public int getVipGrade() {
		return vipGrade;
	}

	/**
	 * The grade is parsed with AppUtils.parseIntSafe, so "3" becomes 3. A null value keeps the
	 * earlier grade.
	 */
	public void setVipGrade(String value) {
		if (value != null)
			vipGrade = AppUtils.parseIntSafe(value);
	}
	
	/**
	 * Only this setter writes vip. Neither fromJson nor reset touches it.
	 */
	public void setVip(boolean vip) {
		this.vip = vip;
	}

	public String getRandomCount() {
		return randomCount;
	}

	public void setRandomCount(String randomCount) {
		if (randomCount != null)
			this.randomCount = randomCount;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		if (result != null)
			this.result = result;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		if (signature != null)
			this.signature = signature;
	}
	
	/**
	 * Each value must be a JSON string for the casts to succeed. Absent keys keep their current
	 * values, so call reset first when reusing an instance.
	 */
	public void fromJson(JSONObject obj)
	{
		if (obj==null) return;
			
		setMemberIdx((String)obj.get("memberIdx"));
		setMemberName((String)obj.get("memberName"));
		setMemberSex((String)obj.get("memberSex"));
		setVipGrade((String)obj.get("vipGrade"));
		setRandomCount((String)obj.get("randomCount"));
		setResult((String)obj.get("result"));
		setSignature((String)obj.get("signature"));
	}

	/**
	 * Restores the defaults of every field that fromJson writes. vip is left alone, so it keeps
	 * whatever setVip last stored.
	 */
	public void reset() {
		memberIdx = "";	// 成员代码
		memberName = "";	// 成员名称，可能是别名
		
		randomCount = "";	// 随机红包构成
		memberSex = true;		// 成员性别
		vipGrade = 0;		// 会员等级
		result = "";	// 抽取结果
		
		signature = "";	// 抽奖者附言
	}
}
