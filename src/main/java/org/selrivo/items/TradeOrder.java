/*
 * Holds one trade or order record: member identity and profile text, counts and a sale status
 * parsed to ints, an attention flag, and the receiver's contact and delivery details. fromJson
 * fills every field from same-named keys through setters that ignore null. The copy constructor
 * duplicates all seventeen fields, and reset restores the declared defaults. Most numeric and flag
 * fields have an int or boolean setter for direct use and a String setter for parsed input.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;
import org.selrivo.AppUtils;

public class TradeOrder {
	
	private String memberIdx = "";
	private String memberName = "";
	/**
	 * Read from its own buyMemberIdx key, independent of memberIdx.
	 */
	private String buyMemberIdx = "";
	private String signature = "";
	private String aliasName = "";
	private String recverName = "";
	private String recverAddress = "";
	private String recverPhone = "";
	private String recverEmail = "";
	private String recverContent = "";
	private String company = "";
	private String delivery = "";
	private int attentionCount = 0;
	private int buylogCount = 0;
	private int reviewCount = 0;
	private int saleStatus = 0;
	private boolean isAttent = false;
	
	/**
	 * Leaves every field at its declared default: empty strings, zero counts and false.
	 */
	public TradeOrder() {
		
	}
	
	/**
	 * Copies every field one by one. The copy shares String references with the source, but
	 * Strings are immutable, so later setter calls on either object do not affect the other. A
	 * null argument throws NullPointerException.
	 */
	public TradeOrder(TradeOrder copy) {
		this.memberIdx = copy.memberIdx;
		this.memberName = copy.memberName;
		this.signature = copy.signature;
		this.aliasName = copy.aliasName;
		this.attentionCount = copy.attentionCount;
		this.buylogCount = copy.buylogCount;
		this.reviewCount = copy.reviewCount;
		this.saleStatus = copy.saleStatus;
		this.isAttent = copy.isAttent;
		this.buyMemberIdx = copy.buyMemberIdx;
		this.recverName = copy.recverName;
		this.recverAddress = copy.recverAddress;
		this.recverPhone = copy.recverPhone;
		this.recverEmail = copy.recverEmail;
		this.recverContent = copy.recverContent;
		this.company = copy.company;
		this.delivery = copy.delivery;
	}
	
	public String getMemberIdx() {
		return memberIdx;
	}
	
	public void setMemberIdx(String memberIdx) {
		if(memberIdx != null) {
			this.memberIdx = memberIdx;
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

	public String getBuyMemberIdx() {
		return buyMemberIdx;
	}

	public void setBuyMemberIdx(String buyMemberIdx) {
		if(buyMemberIdx != null) {
			this.buyMemberIdx = buyMemberIdx;
		}
	}

	public String getSignature() {
		return signature;
	}


	public void setSignature(String signature) {
		if(signature != null) {
			this.signature = signature;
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
	
	public int getBuylogCount() {
		return buylogCount;
	}

	/**
	 * This setter and the other String count setters call parseIntSafe with no catch, unlike
	 * AccountBindings. Any exception it raises therefore propagates to the caller, fromJson
	 * included.
	 */
	public void setAttentionCount(String attentionCount) {
		if(attentionCount != null) {
			this.attentionCount = AppUtils.parseIntSafe(attentionCount);
		}
	}

	public void setBuylogCount(int buylogCount) {
		this.buylogCount = buylogCount;
	}
	
	public int getReviewCount() {
		return reviewCount;
	}
	
	public void setBuylogCount(String buylogCount) {
		if(buylogCount != null) {
			this.buylogCount = AppUtils.parseIntSafe(buylogCount);
		}
	}

	public void setReviewCount(int reviewCount) {
		this.reviewCount = reviewCount;
	}

	public int getSaleStatus() {
		return saleStatus;
	}
	
	public void setReviewCount(String reviewCount) {
		if(reviewCount != null) {
			this.reviewCount = AppUtils.parseIntSafe(reviewCount);
		}
	}

	public void setSaleStatus(int saleStatus) {
		this.saleStatus = saleStatus;
	}

	public boolean isAttent() {
		return isAttent;
	}
	
	/**
	 * Stored as the parsed int; no range of status codes is enforced here.
	 */
	public void setSaleStatus(String saleStatus) {
		if(saleStatus != null) {
			this.saleStatus = AppUtils.parseIntSafe(saleStatus);
		}
	}

	public void setIsAttent(boolean isAttent) {
		this.isAttent = isAttent;
	}

	/**
	 * Only the exact string "0" clears the flag. "1", "yes" or "" set it, and null leaves it
	 * unchanged.
	 */
	public void setIsAttent(String isAttent) {
		if(isAttent != null) {
			if(isAttent.equals("0")) {
				this.isAttent = false;
			}
			else {
				this.isAttent = true;
			}
		}
	}

	public String getRecverName() {
		return recverName;
	}

	public void setRecverName(String recverName) {
		if(recverName != null) {
			this.recverName = recverName;
		}
	}

	public String getRecverAddress() {
		return recverAddress;
	}

	public void setRecverAddress(String recverAddress) {
		if(recverAddress != null) {
			this.recverAddress = recverAddress;
		}
	}

	public String getRecverPhone() {
		return recverPhone;
	}

	public void setRecverPhone(String recverPhone) {
		if(recverPhone != null) {
			this.recverPhone = recverPhone;
		}
	}

	public String getRecverEmail() {
		return recverEmail;
	}

	public void setRecverEmail(String recverEmail) {
		if(recverEmail != null) {
			this.recverEmail = recverEmail;
		}
	}

	public String getRecverContent() {
		return recverContent;
	}

	public void setRecverContent(String recverContent) {
		if(recverContent != null) {
			this.recverContent = recverContent;
		}
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		if(company != null) {
			this.company = company;
		}
	}

	public String getDelivery() {
		return delivery;
	}

	public void setDelivery(String delivery) {
		if(delivery != null) {
			this.delivery = delivery;
		}
	}
	
	/**
	 * Null input returns at once. Values are cast to String, so a count sent as a JSON number
	 * raises ClassCastException and stops the fill midway, with earlier fields already updated.
	 * Nothing is cleared first, so reset an instance before reusing it for another record.
	 */
	public void fromJson(JSONObject jObj) {
		if(jObj == null) return;
		
		setMemberIdx((String) jObj.get("memberIdx"));
		setMemberName((String) jObj.get("memberName"));
		setSignature((String) jObj.get("signature"));
		setAliasName((String) jObj.get("aliasName"));
		setAttentionCount((String) jObj.get("attentionCount"));
		setBuylogCount((String) jObj.get("buylogCount"));
		setReviewCount((String) jObj.get("reviewCount"));
		setSaleStatus((String) jObj.get("saleStatus"));
		setIsAttent((String) jObj.get("isAttent"));
		setBuyMemberIdx((String) jObj.get("buyMemberIdx"));
		setRecverName((String) jObj.get("recverName"));
		setRecverAddress((String) jObj.get("recverAddress"));
		setRecverPhone((String) jObj.get("recverPhone"));
		setRecverEmail((String) jObj.get("recverEmail"));
		setRecverContent((String) jObj.get("recverContent"));
		setCompany((String) jObj.get("company"));
		setDelivery((String) jObj.get("delivery"));
	}
	
	/**
	 * Restores exactly the declared defaults, giving the same state as a new TradeOrder(). When
	 * adding a field, keep this list in step with the field declarations and the copy constructor.
	 */
	public void reset() {
		this.memberIdx = "";
		this.memberName = "";
		this.signature = "";
		this.aliasName = "";
		this.attentionCount = 0;
		this.buylogCount = 0;
		this.reviewCount = 0;
		this.saleStatus = 0;
		this.isAttent = false;
		this.buyMemberIdx = "";
		this.recverName = "";
		this.recverAddress = "";
		this.recverPhone = "";
		this.recverEmail = "";
		this.recverContent = "";
		this.company = "";
		this.delivery = "";
	}
}
