/*
 * Holds the fields of one booking at a venue service: merchant, city and area codes, venue id,
 * price, date, time slot, head count, contact and remark. Callers fill it through setters, and it
 * is serializable. Only the date, contact name and contact number can be read back here. The
 * remaining fields have setters but no getters, and the two request-string fields are touched only
 * by clear(), which nulls everything so the instance can be reused.
 */
package com.valvozo.yjzf.data;

import java.io.Serializable;

public class NetCommonServiceEx implements Serializable {
	private static final long serialVersionUID = 7769648186164844448L;
	private String businessType; // 商户号。
	private String city; // 城市代码。
	private String area; // 区域代码。
	private String id; // 酒店/电影院/KTV/景区ID。

	private String reqStr; // 请求入参。
	private String reqStrToSign; // 请示入参，用于签名。

	private String nowPrice; // 现价。
	private String gfDate; // 购买日期。
	private String gfTime; // 购买时间段
	private String gfNumber; // 消费人数。
	private String contactName; // 联系人。
	private String contactNumber; // 联系电话。
	private String reservationRequest; // 备注。
	private String placeName; // 项目名称。

	public NetCommonServiceEx() {
	}

	/**
	 * Sets all fourteen instance fields back to null, including the two request strings that no
	 * setter here writes. Call it before reusing the object so that values from an earlier booking
	 * do not carry over into the next one.
	 */
	public void clear() {
		this.businessType = null;
		this.city = null;
		this.area = null;
		this.id = null;
		this.reqStr = null;
		this.reqStrToSign = null;
		this.gfDate = null;
		this.nowPrice = null;
		this.gfTime = null;
		this.gfNumber = null;
		this.contactName = null;
		this.contactNumber = null;
		this.reservationRequest = null;
		this.placeName = null;
	}

	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setNowPrice(String nowPrice) {
		this.nowPrice = nowPrice;
	}

	/**
	 * Stores the purchase date in gfDate; setDate and getDate are the accessor pair for that field
	 * despite the different name.
	 */
	public void setDate(String gfDate) {
		this.gfDate = gfDate;
	}

	public String getDate() {
		return this.gfDate;
	}

	public void setTime(String gfTime) {
		this.gfTime = gfTime;
	}

	/**
	 * Writes the head count into gfNumber as text, with no numeric check.
	 */
	public void setPersonNumber(String gfNumber) {
		this.gfNumber = gfNumber;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public String getContactName() {
		return this.contactName;
	}

	public void setContactNumber(String contactNumber) {
		this.contactNumber = contactNumber;
	}

	public String getContactNumber() {
		return this.contactNumber;
	}

	public void setReservationRequest(String reservationRequest) {
		this.reservationRequest = reservationRequest;
	}

	public void setPlaceName(String placeName) {
		this.placeName = placeName;
	}

}
