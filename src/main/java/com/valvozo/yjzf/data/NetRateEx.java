/*
 * Builds the two strings for an exchange-rate request from a bank name: a named, URL-encoded
 * parameter and the bare encoded value for signing. Call setBankName first. Both builders
 * recognise only the action MallgetExchangeRate and return an empty string for any other action.
 */
package com.valvozo.yjzf.data;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class NetRateEx implements Serializable {

	private String reqStr; // 请求入参。
	private String reqStrToSign; // 请示入参，用于签名。

	private String bankName; // 银行名称

	/**
	 * Caches the result in reqStr as well as returning it. A null bankName makes URLEncoder throw
	 * NullPointerException, which is not caught here.
	 */
	public String getRequestStr(String strAction) {
		this.reqStr = "";
		try {
			if("MallgetExchangeRate".equals(strAction)){
				this.reqStr = "&amp;bankName=" + URLEncoder.encode(bankName, "UTF-8");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			this.reqStr = "";
		}
		return this.reqStr;
	};

	public String getRequestStrToSign(String strAction) {
		this.reqStrToSign = "";
		try {
			if("MallgetExchangeRate".equals(strAction)){
				this.reqStrToSign = URLEncoder.encode(bankName, "UTF-8");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			this.reqStrToSign = "";
		}
		return this.reqStrToSign;
	};


	public void setBankName(String bankName) {
		this.bankName=bankName;
	}
	
	
}
