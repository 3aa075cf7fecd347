/*
 * Holds the string values taken from a parsed XML reply, plus one lazily created ProductInfo.
 * EpaymentXMLHandler creates one instance and calls its setters as elements and attributes are
 * parsed, and callers read the results through the getters once parsing ends. Each field starts
 * null and stays null if its element or attribute never appears. cleanValue resets only part of
 * the fields, so a reused instance keeps the rest from an earlier reply.
 */
package com.valvozo.yjzf.xml;

import com.valvozo.yjzf.data.ProductInfo;

public class EpaymentXMLData {

		
		/**
		 * Except for sign, which comes from the text of a sign element, the handler fills these
		 * from attributes of the JFPay start tag; cleanValue leaves all of them untouched.
		 */
		private String application = null;
		private String version = null;
		private String osType = null;
		private String appUser = null;
		private String clientType = null;
		private String imei = null;
		private String sign = null;

		/**
		 * Clears the result, balance, update, transaction, order, data, flag, signKey and feeCode
		 * fields, and drops productInfo so the next getProductInfo builds an empty one. Name, the
		 * A/B/C balances, card list, details, user and real names, cash, card, token, pay mode,
		 * distance, identity, type and printInfo keep their values.
		 */
		public void cleanValue()
		{
			
			mMoney = null;
			mResult_value = null;
			mResult_message = null;
			mSuccess_Value = null;
			mBalance = null;
			
			mValidateCode = null;
			mUpdateVersion = null;
			mUpdateUrl = null;
			mUpdateMust = null;
			mTransDate = null;
			mTransTime = null;
			mTransLogNo = null;
			productInfo = null;
			
			mTransactionSet = null;
			orderId = null;
			data = null;
			dataType = null;
			flag = null;
			signKey = null;
			feeCode = null;
		}
		
		public void setApplication(String str)
		{
			application = str;
		}
		
		public String getApplication()
		{
			return application;
		}
		
		public void setVersion(String str)
		{
			version = str;
		}
		
		public String getVersion()
		{
			return version;
		}
		
		public void setOsType(String str)
		{
			osType = str;
		}
		
		public String getOsType()
		{
			return osType;
		}
		
		public void setAppUser(String str)
		{
			appUser = str;
		}
		
		public String getAppUser()
		{
			return appUser;
		}
		public void setClientType(String str)
		{
			clientType = str;
		}
		
		public String getClientType()
		{
			return clientType;
		}
		
		public void setIMEI(String str)
		{
			imei = str;
		}
		
		public String getIMEI()
		{
			return imei;
		}
		
		public void setSign(String str)
		{
			sign = str;
		}
		
		public String getSign()
		{
			return sign;
		}
		
		/**
		 * Filled from the text of a dataType element.
		 */
		private String dataType = null;
		
		public void setDataType(String str)
		{
			dataType = str;
		}
		
		public String getDataType()
		{
			return dataType;
		}
		
		/**
		 * The result value and message can be set twice in one parse, from the result tag's
		 * attributes and again from respCode/respDesc text; whichever the handler meets last wins.
		 */
		private String mResult_value = null;
		private String mResult_message = null;
		private String mSuccess_Value = null;
		/**
		 * Receives the text of either availableAmt or balance.
		 */
		private String mBalance = null;
		
		private String mValidateCode = null;
		private String mUpdateVersion = null;
		private String mUpdateUrl = null;
		private String mUpdateMust = null;
		private String mTransDate = null;
		private String mTransTime = null;
		private String mTransLogNo = null;
		/**
		 * Filled from the value attribute of a money tag, not from element text.
		 */
		private String mMoney = null;
		public void setResultValue(String Result_value)
		{
			mResult_value = Result_value;
		}
		
		public void setResultMessage(String Result_message)
		{
			mResult_message = Result_message;
		}
		
		public void setSuccessValue(String Success_Value)
		{
			mSuccess_Value = Success_Value;
		}
		
		public void setBalanceValue(String Balance)
		{
			mBalance = Balance;
		}
		
		public void setValidateCode(String ValidateCode)
		{
			mValidateCode = ValidateCode;
		}
		
		public void setUpdateVersion(String UpdateVersion)
		{
			mUpdateVersion = UpdateVersion;
		}
		
		public void setUpdateUrl(String UpdateUrl)
		{
			mUpdateUrl = UpdateUrl;
		}
		
		public void setUpdateMust(String UpdateMust)
		{
			mUpdateMust = UpdateMust;
		}
		
		public void setTransDate(String TransDate)
		{
			mTransDate = TransDate;
		}
		
		public void setTransTime(String TransTime)
		{
			mTransTime = TransTime;
		}
		
		public void setTransLogNo(String TransLogNo)
		{
			mTransLogNo = TransLogNo;
		}
		
		public void setMoney(String Money)
		{
			mMoney = Money;
		}
		
		public String getResultValue()
		{
			return mResult_value;
		}
		
		public  String getResultMessage()
		{
			return mResult_message;
		}
		
		public  String getSuccessValue()
		{
			return mSuccess_Value;
		}

		public  String getBalanceValue()
		{
			return mBalance;
		}
		
		public String getValidateCode()
		{
			return mValidateCode;
		}
		
		public String getUpdateVersion()
		{
			return mUpdateVersion;
		}
		
		public String getUpdateUrl()
		{
			return mUpdateUrl;
		}
		
		public String getUpdateMust()
		{
			return mUpdateMust;
		}
		
		public String getTransDate()
		{
			return mTransDate;
		}
		
		public String getTransTime()
		{
			return mTransTime;
		}
		
		public String getTransLogNo()
		{
			return mTransLogNo;
		}
		
		public String getMoney()
		{
			return mMoney;
		}
		private String mName = null;
		private String mBalanceA = null;
		/**
		 * Of the three, the handler fills only mBalanceB, from cashAvailableAmt; mBalanceA and
		 * mBalanceC change only through their setters.
		 */
		private String mBalanceB = null;
		private String mBalanceC = null;
		private ProductInfo productInfo = null;
		/**
		 * Holds the raw text of cardList as one string; nothing here splits it into cards.
		 */
		private String mCardInfoList = null;
		private String mTransactionSet = null;
		/**
		 * Can come from orderId element text, from the value attribute of orderNumber, or from the
		 * orderNumber attribute of golf, carhire or barCode.
		 */
		private String orderId = null;
		
		public void setName(String str)
		{
			mName = str;
		}
		
		public String getName()
		{
			return mName;
		}
		
		public void setBalanceA(String str)
		{
			mBalanceA = str;
		}
		
		public String getBalanceA()
		{
			return mBalanceA;
		}
		
		public void setBalanceB(String str)
		{
			mBalanceB = str;
		}
		
		public String getBalanceB()
		{
			return mBalanceB;
		}
		
		public void setBalanceC(String str)
		{
			mBalanceC = str;
		}
		
		public String getBalanceC()
		{
			return mBalanceC;
		}
		
		public void setCardInfoList(String str)
		{
			mCardInfoList = str;
		}
		
		public String getCardInfoList()
		{
			return mCardInfoList;
		}
		
		public void setTransSet(String str)
		{
			mTransactionSet = str;
		}
		
		public String getTransSet()
		{
			return mTransactionSet;
		}
		
		public void setOrderId(String str)
		{
			orderId = str;
		}
		
		public String getOrderId()
		{
			return orderId;
		}
		
		private String lastDetail = null;
		private String detailCnt = null;
		
		public String getLastDetail()
		{
			return lastDetail;
		}
		
		public void setLastDetail(String str)
		{
			lastDetail = str;
		}
		
		public String getDetailCnt()
		{
			return detailCnt;
		}
		
		public void setDetailCnt(String str)
		{
			detailCnt = str;
		}
		
		private String userName = null;
		
		public String getUserName()
		{
			return userName;
		}
		
		public void setUserName(String str)
		{
			userName = str;
		}
		
		private String realName = null;
		/**
		 * realName takes the text of realName or merchantName; cashAmt takes cashAmt text or the
		 * totalPrice attribute of golf, carhire or barCode.
		 */
		private String cashAmt = null;
	
		public String getRealName()
		{
			return realName;
		}
		
		public void setRealName(String str)
		{
			realName = str;
		}
		
		public String getCashAmt()
		{
			return cashAmt;
		}
		
		public void setCashAmt(String str)
		{
			cashAmt = str;
		}
		
		private String cardIdx = null;
		/**
		 * The handler never sets cardTag; it changes only through setCardTag.
		 */
		private String cardTag = null;
		private String realAmt = null;
		public String getCardIdx()
		{
			return cardIdx;
		}
		
		public void setCardIdx(String str)
		{
			cardIdx = str;
		}
		
		public String getCardTag()
		{
			return cardTag;
		}
		
		public void setCardTag(String str)
		{
			cardTag = str;
		}
		
		public String getRealAmt()
		{
			return realAmt;
		}
		
		public void setRealAmt(String str)
		{
			realAmt = str;
		}
		
		private String token = null;
		
		public String getToken()
		{
			return token;
		}
		
		public void setToken(String str)
		{
			token = str;
		}
		
		private String payMode = null;
		
		public String getPayMode()
		{
			return payMode;
		}
		
		public void setPayMode(String str)
		{
			payMode = str;
		}
		
		/**
		 * Creates the ProductInfo on first use, so the handler's repeated calls for one product
		 * tag fill the same object and callers never get null; after cleanValue a fresh, empty one
		 * is made.
		 */
		public ProductInfo getProductInfo()
		{
			if(productInfo == null)
			{
				productInfo = new ProductInfo();
			}
			return productInfo;
		}

		/**
		 * Filled from the value attribute of a distances tag.
		 */
		private String mDistance = null;
		
		public void setDistance(String str)
		{
			mDistance = str;
		}

		public String getDistance()
		{
			return mDistance;
		}
		
		private String data = null;
		/**
		 * Stores the text of a data element verbatim; nothing in this class parses it.
		 */
		public void setJSONData(String str)
		{
			data = str;
		}
		
		public String getJSONData()
		{
			return data;
		}
		
		/**
		 * Filled from authenFlag text.
		 */
		private String flag = null;
		
		public void setFlag(String str)
		{
			flag = str;
		}
		
		public String getFlag()
		{
			return flag;
		}
		
		/**
		 * identity comes from certPid text and type from certType text.
		 */
		private String identity = null;
		private String type = null;
		
		public void setIdentity(String str)
		{
			identity = str;
		}
		
		public String getIdentity()
		{
			return identity;
		}
		
		public void setType(String str)
		{
			this.type = str;
		}
		
		public String getType()
		{
			return type;
		}
		
		public void setPrintInfo(String str)
		{
			printInfo = str;
		}
		
		public String getPrintInfo()
		{
			return printInfo;
		}
		
		public void setSignKey(String str)
		{
			signKey = str;
		}
		
		public String getSignKey()
		{
			return signKey;
		}
		
		/**
		 * Declared after the methods that use them, which Java allows because field order does not
		 * matter to methods.
		 */
		private String printInfo = null;
        private String signKey = null;
        private String feeCode = null;
        public void setFeeCode(String feeCode) {
			this.feeCode = feeCode;
		}
        public String getFeeCode() {
			return feeCode;
		}
		
}
