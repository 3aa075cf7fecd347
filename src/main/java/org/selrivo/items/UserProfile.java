/*
 * Keeps a member's profile text, account flags and counters. fromJson fills them from JSON through
 * setters that ignore null, turning flag strings into booleans and count strings into ints via
 * parseIntSafe. reset returns them to fixed values.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;
import org.selrivo.AppUtils;

public class UserProfile {
	
	private String memberIdx = "";
	private String memberName = "";
	/**
	 * Filled from the oldpassword key, which is all lower case.
	 */
	private String oldPassword = "";
	private String memberBirthday = "";
	private String address = "";
	private String phoneNumber = "";
	private boolean memberSex = true;
	private String signature = "";
	/**
	 * Filled from the oauth_token key, whose spelling differs from the field name.
	 */
	private String oauthToken = "";
	private boolean isFirst = true;
	private boolean daka = false;
	private boolean signing = false;
	private boolean isPhone = true;
	private boolean isPwdSet = false;
	/**
	 * advertLimitCount and advertLogCount hold parsed ints; 0 is both the default and the value
	 * reset writes.
	 */
	private int advertLimitCount = 0;
	private int advertLogCount = 0;
	private boolean isCard = false;
	private int cardStatus = 0;
	private String attractionCount = "";
	
	public String getMemberIdx() {
		return memberIdx;
	}

	public void setMemberIdx(String memberIdx) {
		if(memberIdx != null) {
			this.memberIdx = memberIdx;
		}
	}

	public void setMemberName(String memberName) {
		if(memberName != null) {
			this.memberName = memberName;
		}
	}

	public void setOldPassword(String oldPassword) {
		if(oldPassword != null) {
			this.oldPassword = oldPassword;
		}
	}

	public void setMemberBirthday(String memberBirthday) {
		if(memberBirthday != null) {
			this.memberBirthday = memberBirthday;
		}
	}

	public void setAddress(String address) {
		if(address != null) {
			this.address = address;
		}
	}

	public void setSignature(String signature) {
		if(signature != null) {
			this.signature = signature;
		}
	}

	public void setOauthToken(String oauthToken) {
		if(oauthToken != null) {
			this.oauthToken = oauthToken;
		}
	}
	
	/**
	 * This mapping is inverted compared with the other flags: "1" gives false, and any other
	 * non-null value, including "0" or "", gives true. Null leaves the field unchanged.
	 */
	public void setMemberSex(String memberSex) {
		if(memberSex != null) {
			if(memberSex.equals("1")) {
				this.memberSex = false;
			}
			else {
				this.memberSex = true;
			}
		}
	}
	
	/**
	 * The remaining flag setters share one rule: exactly "0" gives false, any other non-null
	 * string gives true, and null changes nothing. For example, "0" gives false, while "1" and
	 * "false" both give true.
	 */
	public void setIsFirst(String isFirst) {
		if(isFirst != null) {
			if(isFirst.equals("0")) {
				this.isFirst = false;
			}
			else {
				this.isFirst = true;
			}
		}
	}
	
	public void setDaka(String daka) {
		if(daka != null) {
			if(daka.equals("0")) {
				this.daka = false;
			}
			else {
				this.daka = true;
			}
		}
	}
	
	public void setSigning(String signing) {
		if(signing != null) {
			if(signing.equals("0")) {
				this.signing = false;
			}
			else {
				this.signing = true;
			}
		}
	}
	
	public void setIsPhone(String isPhone) {
		if(isPhone != null) {
			if(isPhone.equals("0")) {
				this.isPhone = false;
			}
			else {
				this.isPhone = true;
			}
		}
	}
	
	public void setIsPwdSet(String isPwdSet) {
		if(isPwdSet != null) {
			if(isPwdSet.equals("0")) {
				this.isPwdSet = false;
			}
			else {
				this.isPwdSet = true;
			}
		}
	}
	
	public void setPhoneNumber(String phoneNumber) {
		if(phoneNumber != null) {
			this.phoneNumber = phoneNumber;
		}
	}
	
	/**
	 * There is no catch around parseIntSafe, so any exception it raises propagates to the caller.
	 */
	public void setAdvertLimitCount(String advertLimitCount) {
		if(advertLimitCount != null) {
			this.advertLimitCount = AppUtils.parseIntSafe(advertLimitCount);
		}
	}
	
	public void setAdvertLogCount(String advertLogCount) {
		if(advertLogCount != null) {
			this.advertLogCount = AppUtils.parseIntSafe(advertLogCount);
		}
	}
	
	public String getAttractionCount() {
		return attractionCount;
	}

	/**
	 * Kept as a string. It is neither read by fromJson nor cleared by reset, so it survives both.
	 */
	public void setAttractionCount(String attractionCount) {
		if(attractionCount != null) {
			this.attractionCount = attractionCount;
		}
	}
	
	public void setIsCard(String isCard) {
		if(isCard != null) {
			if(isCard.equals("0")) {
				this.isCard = false;
			}
			else {
				this.isCard = true;
			}
		}
	}
	
	public void setCardStatus(String cardStatus) {
		if(cardStatus != null) {
			this.cardStatus = AppUtils.parseIntSafe(cardStatus);
		}
	}
	
	/**
	 * Null input returns early. Every value is cast to String, so a flag sent as JSON true or as a
	 * number raises ClassCastException, and the fields set before it stay changed. Fields absent
	 * from the JSON keep their previous values.
	 */
	public void fromJson(JSONObject jObj) {
		if(jObj == null) return;
		
		this.setMemberIdx((String) jObj.get("memberIdx"));
		this.setMemberName((String) jObj.get("memberName"));
		this.setMemberSex((String) jObj.get("memberSex"));
		this.setMemberBirthday((String) jObj.get("memberBirthday"));
		this.setAddress((String) jObj.get("address"));
		this.setSignature((String) jObj.get("signature"));
		this.setOauthToken((String) jObj.get("oauth_token"));
		this.setIsFirst((String) jObj.get("isFirst"));
		this.setDaka((String) jObj.get("daka"));
		this.setSigning((String) jObj.get("signing"));
		this.setOldPassword((String) jObj.get("oldpassword"));
		this.setPhoneNumber((String) jObj.get("phoneNumber"));
		this.setIsPhone((String) jObj.get("isPhone"));
		this.setIsPwdSet((String) jObj.get("isPwdSet"));
		this.setAdvertLimitCount((String) jObj.get("advertLimitCount"));
		this.setAdvertLogCount((String) jObj.get("advertLogCount"));
		this.setIsCard((String) jObj.get("isCard"));
		this.setCardStatus((String) jObj.get("cardStatus"));
	}
	
	/**
	 * Returns the fields to fixed starting values. isPhone becomes false here, while a new
	 * instance starts with true, so a reset profile and a fresh one differ in that flag.
	 */
	public void reset() {
		this.memberIdx = "";
		this.memberName = "";
		this.oldPassword = "";
		this.memberBirthday = "";
		this.address = "";
		this.memberSex = true;
		this.signature = "";
		this.oauthToken = "";
		this.isFirst = true;
		this.daka = false;
		this.signing = false;
		this.phoneNumber = "";
		this.isPwdSet = false;
		this.isPhone = false;
		this.advertLimitCount = 0;
		this.advertLogCount = 0;
		this.isCard = false;
		this.cardStatus = 0;
	}
}
