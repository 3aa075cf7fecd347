/*
 * Holds a user account's index, token, member index and name, plus an integral count kept as an
 * int. It is loaded from a JSON object whose values are strings.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;
import org.selrivo.AppUtils;

public class UserAccount {
	private String userIdx;
	private int integral;// 红利
	private String userToken;
	private String memberIdx;
	private String memberName;
	
	public UserAccount()
	{
		userIdx = "";
		integral = 0;
		userToken = "";
		memberIdx = "";
		memberName = "";
	}

	public String getUserIdx() {
		return userIdx;
	}

	public void setUserIdx(String userIdx) {
		if(userIdx != null) {
			this.userIdx = userIdx;
		}
	}

	public int getIntegral() {
		return integral;
	}

	/**
	 * Turns the text into an int with AppUtils.parseIntSafe; a null argument keeps the current
	 * count.
	 */
	public void setIntegral(String integral) {
		if(integral != null) {
			this.integral = AppUtils.parseIntSafe(integral);
		}
	}

	public String getUserToken() {
		return userToken;
	}

	public void setUserToken(String userToken) {
		if(userToken != null) {
			this.userToken = userToken;
		}
	}
	
	public String getMemberIdx()
	{
		return memberIdx;
	}
	
	public void setMemberIdx(String memberIdx)
	{
		if(memberIdx != null) {
			this.memberIdx = memberIdx;
		}
	}
	
	public String getMemberName()
	{
		return memberName;
	}
	
	public void setMemberName(String memberName)
	{
		if(memberName != null) {
			this.memberName = memberName;
		}
	}

	public void fromJson(JSONObject jsonObj)
	{
		if(jsonObj != null) {
			// Any exception, such as a value that is not a string, is swallowed, so loading stops
			// at the failing key. Fields set before it keep their new values, and later ones stay
			// as they were.
			try {
				this.setUserIdx((String) jsonObj.get("userIdx"));
				this.setIntegral((String) jsonObj.get("integral"));
				this.setUserToken((String) jsonObj.get("userToken"));
				this.setMemberIdx((String) jsonObj.get("memberIdx"));
				this.setMemberName((String) jsonObj.get("memberName"));
			}catch(Exception ex) {}
		}
	}
}
