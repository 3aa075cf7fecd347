/*
 * Carries one client request to the payment back end: the action, device and account data, amounts
 * and times, card and merchant details. It also holds lazily created objects for mall, car-rental,
 * common-service and exchange-rate parameters. Several setters and getters change what they store:
 * the IMEI is fixed to 40 characters, descriptions and remarks are URL-encoded, and passwords and
 * the card password are combined with a timestamp and encrypted through RSAHelper. setPhoneNum
 * must run before setPwd or setNewPwd, since both read the stored phone number when called.
 * setDoAction empties the attached parameter list.
 */
package com.valvozo.yjzf.data;

import com.valvozo.yjzf.encode.RSAHelper;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PayInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String mszDoAction = null;
	private String ipAddress = null;
	private String mszSysType = null;
	private String mszIMEI = null;
	private String mszPhoneNum = null;
	/**
	 * Holds the RSA output produced by setPwd, or null; the plain password is never kept.
	 */
	private String mszPwd = null;
	private String mszNewPwd = null;
	private String mszAmount = null;
	private String mszValidateCode = null;
	private String mszTransDate = null;
	private String mszTransTime = null;
	private String mszTransLogNo = null;
	private String mszCardType = null;
	private String mszCardIdx = null;

	private String tranDate; // 交易日期
	private String tranTime; // 交易时间
	private String cardNum = null; // 交易卡号
	private String partnerId = null; // 调用网站分配的商户号
	private String productId = null; // 充值产品编号
	private String orderDesc = null; // 产品描述（按UTF-8编码）
	private String orderRemark = null; // 订单备注(按UTF-8编码）
	private String payTool = null; // 支付工具(第三方渠道系统编号)。
	private String orderId = null; // 商户方订单号
	private String realAmt = null; // 实际支付金额
	private String merchantId; // 商户号
	private String merchantName = null; // 商户名称
	private String mszProductType = null; // 充值方式:01-话费充值；02-余额查询；03-油卡充值；04-水电煤充值；05-商城消费 06-快递费用
	private String mszComment = null; // 备注/短信验证码
	private String cardId;
	private String cardNumId;

	private String tranType;

	private NetShoppingEx shoppingEx = null; // 网络商城业务。
	private NetCarRentalEx carRentalEx = null; // 包车业务
	private NetCommonServiceEx commonServiceEx = null; // 通用网络服务业务。
	private NetRateEx rateEx = null; // 汇率及手续费查询业务。

	/**
	 * Raw ArrayList shared by reference with whoever passed it to setParam; setDoAction empties
	 * that same list.
	 */
	private ArrayList params = null; // 银联第三方EMV签名返回的参数及卡片数据。
	private String systemId;
	/**
	 * Plain card password, read only by getCardPwd, which encrypts it on each call.
	 */
	private String cardPwd;

	private String termId;

	public String getCardNumId() {
		return cardNumId;
	}

	public void setCardNumId(String cardNumId) {
		this.cardNumId = cardNumId;
	}

	/**
	 * tranDate and tranTime are separate from mszTransDate and mszTransTime, which are set through
	 * setTransDate and setTransTime; clear() resets only the latter pair.
	 */
	public String getTranDate() {
		return tranDate;
	}

	public void setTranDate(String tranDate) {
		this.tranDate = tranDate;
	}

	public String getTranTime() {
		return tranTime;
	}

	public void setTranTime(String tranTime) {
		this.tranTime = tranTime;
	}

	public String getTermId() {
		return termId;
	}

	public void setTermId(String termId) {
		this.termId = termId;
	}

	public String getSystemId() {
		return systemId;
	}

	public void setSystemId(String systemId) {
		this.systemId = systemId;
	}

	public PayInfo() {
	}

	/**
	 * Resets the action, device, login, product, amount, code, time, log-number, comment and
	 * card-type/index fields. It leaves ipAddress, tranDate, tranTime, cardNum, cardId, cardNumId,
	 * cardPwd, partnerId, payTool, orderId, realAmt, merchantId, tranType, systemId, termId,
	 * params and the four holder objects unchanged.
	 */
	public void clear() {
		mszDoAction = null; // ///请求操作
		mszSysType = null; // ///系统类型0-Android 1-iphone 2-ios
		mszIMEI = null; // ///手机序列号
		mszPhoneNum = null; // ///手机号码
		mszPwd = null; // /登录密码，RSA加密
		mszNewPwd = null; // /修改登录密码,RSA加密
		mszProductType = null; // 充值方式:01-话费充值；02-余额查询；03-油卡充值；04-水电煤充值;05-商城消费 06-快递费用
		productId = null; // 充值产品编号
		orderDesc = null; // 产品描述
		orderRemark = null; // ///订单备注
		merchantName = null; // ///商户名称
		mszAmount = null; // ///充值金额
		mszValidateCode = null; // /短信验证码，交易时填写
		mszTransDate = null; // /交易日期
		mszTransTime = null; // /交易时间
		mszTransLogNo = null; // /交易日志号
		mszComment = null; // //备注
		mszCardType = null;
		mszCardIdx = null;
	}

	/**
	 * 设置请求操作，同时清空已有的参数列表
	 * 
	 * @param mszDoAction:请求操作
	 */
	public void setDoAction(String mszDoAction) {
		// The list is cleared in place rather than replaced, so parameters attached for the
		// previous action do not remain, and the caller's own list is emptied as well.
		if (params != null) {
			params.clear();
		}
		this.mszDoAction = mszDoAction;
	}

	/**
	 * 得到请求操作
	 * 
	 * @return
	 */
	public String getDoAction() {
		return this.mszDoAction;
	}

	/**
	 * 设置手机序列号(固定为40字节,超长截断,不足后面补0)
	 * 
	 * @param mszIMEI:手机序列号
	 */
	public void setIMEI(String mszIMEI) {
		this.mszIMEI = mszIMEI;
		// A null IMEI becomes empty and is then padded to forty zeros.
		if (this.mszIMEI == null) {
			this.mszIMEI = "";
		}

		// For example, "12345" becomes "12345" followed by 35 zeros, and a 45-character value
		// keeps its first 40.
		if (this.mszIMEI.length() > 40) {
			this.mszIMEI = this.mszIMEI.substring(0, 40);
		} else if (this.mszIMEI.length() < 40) {
			while (this.mszIMEI.length() < 40) {
				this.mszIMEI += "0";
			}
		}
	}

	/**
	 * 得到手机序列号
	 * 
	 * @return
	 */
	public String getIMEI() {
		return this.mszIMEI;
	}

	/**
	 * 设置终端IP地址
	 * 
	 * @param ipAddress
	 *            :终端IP地址
	 */
	public void setIPAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	/**
	 * 获取终端IP地址
	 * 
	 * @return ipAddress
	 */
	public String getIPAddress() {
		return ipAddress;
	}

	/**
	 * 设置手机号码
	 * 
	 * @param mszPhoneNum:手机号码
	 */
	public void setPhoneNum(String mszPhoneNum) {
		this.mszPhoneNum = mszPhoneNum;
	}

	/**
	 * 获得手机号码
	 * 
	 * @return
	 */
	public String getPhoneNum() {
		return this.mszPhoneNum;
	}

	/**
	 * 设置登录密码RSA加密(8位0+密码长度+密码+时间+手机号码)
	 * 
	 * @param mszPwd
	 */
	public void setPwd(String mszPwd) {
		// The plain text is eight zeros, then the password length written with an even number of
		// digits, the password, the current local time as yyyyMMddHHmmss, and the stored phone
		// number. A null password throws NullPointerException at length().
		RSAHelper RsaUtil = new RSAHelper();
		Date currentTime = new Date(); 
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss"); 
		String dateString = formatter.format(currentTime); 		
		String oldPwd = "00000000";
		// A length with an odd digit count gets a leading zero. A 6-character password gives 06, a
		// 12-character one stays 12, and a 123-character one gives 0123, so the first case starts
		// 0000000006.
		if (Integer.toString(mszPwd.length()).length() % 2 == 1) {
			oldPwd += "0";
			oldPwd += Integer.toString(mszPwd.length());
		} else {
			oldPwd += Integer.toString(mszPwd.length());
		}

		oldPwd = oldPwd + mszPwd + dateString;
		// Reads mszPhoneNum now; if setPhoneNum has not run yet, the text null is appended instead
		// of a number.
		oldPwd = oldPwd + this.mszPhoneNum;
		// getCardPwd calls the same method with 2 as the second argument instead of 1.
		String encryptedString = RsaUtil.EncryptByRSAPublicKey(oldPwd, 1);
		// The timestamp changes every second, so two calls with the same password encrypt
		// different plain texts.
		this.mszPwd = encryptedString;
	}

	/**
	 * 经RSA加密的登录密码
	 * 
	 * @return
	 */
	public String getPwd() {
		return this.mszPwd;
	}

	/**
	 * 设置新的登录密码RSA加密
	 * 
	 * @param mszNewPwd
	 *            :新的登录密码
	 */
	public void setNewPwd(String mszNewPwd) {
		// Builds the plain text in the same layout as setPwd and stores the result in mszNewPwd,
		// leaving the encrypted login password in mszPwd untouched.
		RSAHelper RsaUtil = new RSAHelper();
		Date currentTime = new Date(); 
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss"); 
		String dateString = formatter.format(currentTime); 	
		String oldPwd = "00000000";
		if (Integer.toString(mszNewPwd.length()).length() % 2 == 1) {
			oldPwd += "0";
			oldPwd += Integer.toString(mszNewPwd.length());
		} else {
			oldPwd += Integer.toString(mszNewPwd.length());
		}
		oldPwd = oldPwd + mszNewPwd + dateString;
		oldPwd = oldPwd + this.mszPhoneNum;
		String encryptedString = RsaUtil.EncryptByRSAPublicKey(oldPwd, 1);
		this.mszNewPwd = encryptedString;
	}

	/**
	 * 得到新的登录密码经RSA加密
	 * 
	 * @return
	 */
	public String getNewPwd() {
		return this.mszNewPwd;
	}

	/**
	 * 设置系统类型
	 * 
	 * @param mszSysType
	 *            :系统类型
	 */
	public void setSysType(String mszSysType) {
		this.mszSysType = mszSysType;
	}

	/**
	 * 得到系统类型
	 * 
	 * @return
	 */
	public String getSysType() {
		return this.mszSysType;
	}

	/**
	 * 设置充值方式:01-话费充值；02-余额查询；03-油卡充值；04-水电煤充值;05-商城消费 06-快递费用
	 * 
	 * @param mszProductType
	 *            :充值方式
	 */
	public void setProductType(String mszProductType) {
		this.mszProductType = mszProductType;
	}

	/**
	 * 得到充值方式:01-话费充值；02-余额查询；03-油卡充值；04-水电煤充值;05-商城消费 06-快递费用
	 * 
	 * @return
	 */
	public String getProductType() {
		return this.mszProductType;
	}

	/**
	 * 设置充值产品编号
	 * 
	 * @param productId
	 *            :充值产品编号
	 */
	public void setProductId(String productId) {
		this.productId = productId;
	}

	/**
	 * 得到充值产品编号
	 * 
	 * @return
	 */
	public String getProductId() {
		return this.productId;
	}

	/**
	 * 设置产品描述
	 * 
	 * @param orderDesc
	 *            :产品描述
	 */
	public void setOrderDesc(String orderDesc) {
		try {
			// The stored and returned description is the URL-encoded form. A null argument makes
			// URLEncoder throw NullPointerException, and on UnsupportedEncodingException the
			// previous value stays.
			this.orderDesc = URLEncoder.encode(orderDesc, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 得到产品描述
	 * 
	 * @return
	 */
	public String getOrderDesc() {
		return this.orderDesc;
	}

	/**
	 * 设置订单备注
	 * 
	 * @param orderRemark
	 *            :订单备注
	 */
	public void setOrderRemark(String orderRemark) {
		try {
			// Encoded the same way as the description; getOrderRemark returns the encoded form.
			this.orderRemark = URLEncoder.encode(orderRemark, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 得到订单备注
	 * 
	 * @return
	 */
	public String getOrderRemark() {
		return this.orderRemark;
	}

	/**
	 * 设置交易金额
	 * 
	 * @param mszAmount
	 *            :交易金额
	 */
	public void setTransactAmount(String mszAmount) {
		// Amount kept as text with no format check; realAmt is a separate field for the amount
		// actually paid.
		this.mszAmount = mszAmount;
	}

	/**
	 * 得到交易金额
	 * 
	 * @return
	 */
	public String getTransactAmount() {
		return this.mszAmount;
	}

	/**
	 * 设置短信验证码
	 * 
	 * @param mszValidateCode
	 *            :短信验证码
	 */
	public void setValidateCode(String mszValidateCode) {
		this.mszValidateCode = mszValidateCode;
	}

	/**
	 * 得到短信验证码
	 * 
	 * @return
	 */
	public String getValidateCode() {
		return this.mszValidateCode;
	}

	/**
	 * 设置交易日期
	 * 
	 * @param mszTransDate
	 *            :交易日期
	 */
	public void setTransDate(String mszTransDate) {
		this.mszTransDate = mszTransDate;
	}

	/**
	 * 得到交易日期
	 * 
	 * @return
	 */
	public String getTransDate() {
		return this.mszTransDate;
	}

	/**
	 * 设置交易时间
	 */
	public void setTransTime(String mszTransTime) {
		this.mszTransTime = mszTransTime;
	}

	/**
	 * 获得交易时间
	 * 
	 * @return
	 */
	public String getTransTime() {
		return this.mszTransTime;
	}

	/**
	 * 设置交易日志号
	 * 
	 * @param mszTransLogNo
	 *            :交易日志号
	 */
	public void setTransLogNo(String mszTransLogNo) {
		this.mszTransLogNo = mszTransLogNo;
	}

	/**
	 * 得到交易日志号
	 * 
	 * @return
	 */
	public String getTransLogNo() {
		return this.mszTransLogNo;
	}

	public String getCardIdx() {
		return this.mszCardIdx;
	}

	public void setCardIdx(String mszCardIdx) {
		this.mszCardIdx = mszCardIdx;
	}

	/**
	 * 获得卡类型:0-普通卡 1-全国卡
	 * 
	 * @return
	 */
	public String getCardType() {
		return this.mszCardType;
	}

	/**
	 * 设置卡类型:0普通卡 1-全国卡
	 * 
	 * @param mszCardType
	 */
	public void setCardType(String mszCardType) {
		this.mszCardType = mszCardType;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	// 卡号补齐或截取为16位，拼接卡密码和时间后RSA加密
	public String getCardPwd() {
		// Builds eight F characters, the card id fitted to 16 characters, the card password and
		// the current time as yyyyMMddHHmmss, then encrypts the result. Nothing is stored, so each
		// call encrypts afresh with a new timestamp.
		RSAHelper RsaUtil = new RSAHelper();
		String oldPwd = "FFFFFFFF";
		// A short id is left-padded with zeros, so "12345" gets 11 zeros in front. A longer id
		// keeps its last 16 characters, so a 19-digit id drops its first three. cardId must be set
		// first, because a null id throws NullPointerException here.
		if (cardId.length() < 16) {
			for (int i = 0; i < 16 - cardId.length(); i++) {
				oldPwd += "0";
			}
			oldPwd += cardId;
		} else {
			oldPwd += cardId.substring(cardId.length() - 16, cardId.length());
		}
		// cardPwd is appended as stored; if it was never set, the text null is appended.
		oldPwd += cardPwd;
		Date currentTime = new Date(); 
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss"); 
		String dateString = formatter.format(currentTime); 
		oldPwd += dateString;
		String encryptedString = RsaUtil.EncryptByRSAPublicKey(oldPwd, 2);
		return encryptedString;
	}

	public void setCardPwd(String cardPwd) {
		this.cardPwd = cardPwd;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public String getPayTool() {
		return payTool;
	}

	public void setPayTool(String payTool) {
		this.payTool = payTool;
	}

	public String getRealAmt() {
		return realAmt;
	}

	public void setRealAmt(String realAmt) {
		this.realAmt = realAmt;
	}

	public String getCardNum() {
		return cardNum;
	}

	public void setCardNum(String cardNum) {
		this.cardNum = cardNum;
	}

	/**
	 * 设置商户名称
	 * 
	 * @param merchantName
	 *            :商户名称
	 */
	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	/**
	 * 得到商户名称
	 * 
	 * @return
	 */
	public String getMerchantName() {
		return this.merchantName;
	}

	/**
	 * 设置调用网站分配的商户号
	 * 
	 * @param partnerId
	 *            :调用网站分配的商户号
	 */
	public void setPartnerId(String partnerId) {
		this.partnerId = partnerId;
	}

	/**
	 * 获得调用网站分配的商户号
	 * 
	 * @return partnerId
	 */
	public String getPartnerId() {
		return partnerId;
	}

	/**
	 * 备注/短信验证码，交易时填写
	 * 
	 * @return
	 */
	public String getComment() {
		return this.mszComment;
	}

	/**
	 * 设置备注/短信验证码
	 * 
	 * @param mszComment
	 *            :备注/短信验证码
	 */
	public void setComment(String mszComment) {
		// The same field serves as remark or SMS code; mszValidateCode is a separate field for the
		// code.
		this.mszComment = mszComment;
	}

	/**
	 * 获得网络商品业务对象
	 * 
	 * @return
	 */
	public NetShoppingEx getNetShoppingEx() {
		// Created on the first call and reused afterwards, so fields set on the returned object
		// stay attached to this PayInfo. The other three holder getters follow the same pattern.
		if (shoppingEx == null) {
			shoppingEx = new NetShoppingEx();
		}
		return shoppingEx;
	}

	/**
	 * 获取租车业务数据对象
	 * 
	 * @return CarRentalEx对象。
	 */
	public NetCarRentalEx getCarRentalEx() {
		if (this.carRentalEx == null) {
			this.carRentalEx = new NetCarRentalEx();
		}
		return carRentalEx;
	}

	public NetCommonServiceEx getCommonServiceEx() {
		if (this.commonServiceEx == null) {
			this.commonServiceEx = new NetCommonServiceEx();
		}
		return commonServiceEx;
	}

	public NetRateEx getRateEx() {
		if (this.rateEx == null) {
			this.rateEx = new NetRateEx();
		}
		return rateEx;
	}

	public void setParam(ArrayList params) {
		// Stores the list reference itself, so later setDoAction calls clear this same list.
		this.params = params;
	}

	/**
	 * 银联第三方EMV签名返回的参数及卡片数据。
	 * 
	 * @return
	 */
	public ArrayList getParams() {
		return this.params;
	}

	public void setTranType(String tranType) {
		this.tranType = tranType;
	}

	public String getTranType() {
		return tranType;
	}
}
