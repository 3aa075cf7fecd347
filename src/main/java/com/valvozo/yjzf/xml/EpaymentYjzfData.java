package com.valvozo.yjzf.xml;

/**
 * 三方系统传入的支付信息(yjpos)
 */
public class EpaymentYjzfData {

	private String phone = null;
	private String orderid = null;
	private String money = null;

	public void setPhone(String str) {
		phone = str;
	}

	public String getPhone() {
		return phone;
	}

	public void setOrderid(String str) {
		orderid = str;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setMoney(String str) {
		money = str;
	}

	public String getMoney() {
		return money;
	}
}
