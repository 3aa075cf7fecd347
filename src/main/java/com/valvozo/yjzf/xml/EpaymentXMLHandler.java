/*
 * Turns a SAX parse of an XML reply into one EpaymentXMLData, which callers read from the public
 * mEXMLData field after parsing. startElement copies attributes of a few known tags. Character
 * data collects in a single shared StringBuilder, and endElement passes it to the setter that
 * matches the closing tag before emptying it. Tags are matched on localName, which SAX fills only
 * when the parser is namespace-aware; unknown tags are ignored. A second parse with the same
 * handler writes into the same data object and overwrites only the fields it meets.
 */
package com.valvozo.yjzf.xml;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class EpaymentXMLHandler extends DefaultHandler{
	
	public EpaymentXMLData mEXMLData;
	/**
	 * Created in startDocument, which SAX calls before any characters callback.
	 */
	private StringBuilder builder;
	public EpaymentXMLHandler()
	{
		super();
		
		mEXMLData = new EpaymentXMLData();
	}
	
	public void startDocument()throws SAXException
	{
		builder = new StringBuilder();
		super.startDocument();
	}
	
	public void characters(char[] ch,int start,int length)throws SAXException
	{
		super.characters(ch, start, length);
		// Text for one element may arrive in several characters calls, so pieces are appended:
		// "12" then "34" yield "1234".
		builder.append(ch,start, length);
	}
	
	public void endDocument() throws SAXException
	{
		super.endDocument();
	}
	
	public void endElement(String namespaceURI,String localName,String qName)throws SAXException
	{
		// Every closing tag, matched or not, ends with builder emptied, so an element captures
		// only the text after its start or after its last child closed; <token>abc</token> sets
		// token to "abc".
		super.endElement(namespaceURI, localName, qName);
		//based on the result
		if(localName.equals("respCode"))
		{
			mEXMLData.setResultValue(builder.toString());
		}
		else if(localName.equals("respDesc"))
		{
			mEXMLData.setResultMessage(builder.toString());
		}
		else if(localName.equals("sign"))
		{
			mEXMLData.setSign(builder.toString());
		}
		else if(localName.equals("mustUpdate"))
		{
			mEXMLData.setUpdateMust(builder.toString());
		}
		else if(localName.equals("newVersion"))
		{
			mEXMLData.setUpdateVersion(builder.toString());
		}
		else if(localName.equals("updatePath"))
		{
			mEXMLData.setUpdateUrl(builder.toString());
		}
		else if(localName.equals("userName"))
		{
			mEXMLData.setUserName(builder.toString());
		}
		else if(localName.equals("availableAmt") || localName.equals("balance"))
		{
			// availableAmt and balance both fill the same balance field.
			mEXMLData.setBalanceValue(builder.toString());
		}
		else if(localName.equals("cashAvailableAmt"))
		{
			// cashAvailableAmt is stored as balance B.
			mEXMLData.setBalanceB(builder.toString());
		}
		else if(localName.equals("lastDetail"))
		{
			mEXMLData.setLastDetail(builder.toString());
		}
		else if(localName.equals("detailCnt"))
		{
			mEXMLData.setDetailCnt(builder.toString());
		}
		else if(localName.equals("paymentDetail"))
		{
			mEXMLData.setTransSet(builder.toString());
		}
		else if(localName.equals("numOfCard"))
		{
			// do nothing
		}
		else if(localName.equals("cardList"))
		{
			mEXMLData.setCardInfoList(builder.toString());
		}
		else if(localName.equals("realName") || localName.equals("merchantName"))
		{
			mEXMLData.setRealName(builder.toString());
		}
		else if(localName.equals("cashAmt"))
		{
			mEXMLData.setCashAmt(builder.toString());
		}
		else if(localName.equals("token"))
		{
			mEXMLData.setToken(builder.toString());
		}
		else if(localName.equals("cardAlias"))
		{
			mEXMLData.setName(builder.toString());
		}
		else if(localName.equals("balance"))
		{
			mEXMLData.setBalanceValue(builder.toString());
		}
		else if(localName.equals("orderId"))
		{
			mEXMLData.setOrderId(builder.toString());
		}
		else if(localName.equals("realAmt"))
		{
			mEXMLData.setRealAmt(builder.toString());
		}
		else if(localName.equals("payMode") || localName.equals("payTools"))
		{
			mEXMLData.setPayMode(builder.toString());
		}
		else if(localName.equals("cardIdx"))
		{
			mEXMLData.setCardIdx(builder.toString());
		}
		else if(localName.equals("data"))
		{
			mEXMLData.setJSONData(builder.toString());
		}
		else if(localName.equals("dataType"))
		{
			mEXMLData.setDataType(builder.toString());
		}
		else if(localName.equals("authenFlag"))
		{
			mEXMLData.setFlag(builder.toString());
		}
		else if(localName.equals("certPid"))
		{
			mEXMLData.setIdentity(builder.toString());
		}
		else if(localName.equals("certType"))
		{
			mEXMLData.setType(builder.toString());
		}
		else if(localName.equals("printInfo"))
		{
			mEXMLData.setPrintInfo(builder.toString());
		}
		
		else if(localName.equals("feeCode")){
		   mEXMLData.setFeeCode(builder.toString());	
		}

		else if(localName.equals("signKey"))
		{
			mEXMLData.setSignKey(builder.toString());
		}
		
		//清空字符数组里的内容
		builder.setLength(0);
		
	}
	
	public void startElement(String namespaceURI,String localName,String qName,Attributes attributes)throws SAXException
	{
		// The JFPay check is a separate if, so JFPay also reaches the final else below and empties
		// builder.
		if(localName.equals("JFPay"))
		{
			mEXMLData.setApplication(attributes.getValue("application"));
			mEXMLData.setVersion(attributes.getValue("version"));
			mEXMLData.setOsType(attributes.getValue("osType"));
			mEXMLData.setAppUser(attributes.getValue("appUser"));
			mEXMLData.setClientType(attributes.getValue("clientType"));
			mEXMLData.setIMEI(attributes.getValue("mobileSerialNum"));
		}
		// result, product, distances, money, golf, carhire and barCode take values from attributes
		// only and skip the builder reset, so text since the previous closing tag stays in builder
		// until their end.
		if(localName.equals("result"))
		{
			mEXMLData.setResultValue(attributes.getValue("value"));
			mEXMLData.setResultMessage(attributes.getValue("message"));
		}
		else if(localName.equals("product"))
		{
			// getProductInfo returns the same object on each call, so all twelve attributes land
			// on one ProductInfo, and an absent attribute stores null.
			mEXMLData.getProductInfo().setProductId(attributes.getValue("id"));
			mEXMLData.getProductInfo().setProductBarcode(attributes.getValue("barCode"));
			mEXMLData.getProductInfo().setProductName(attributes.getValue("productName"));
			mEXMLData.getProductInfo().setProductImage(attributes.getValue("productImage"));
			mEXMLData.getProductInfo().setProductType(attributes.getValue("productType"));
			mEXMLData.getProductInfo().setProductParPrice(attributes.getValue("parPrice"));
			mEXMLData.getProductInfo().setProductSellPrice(attributes.getValue("sellPrice"));
			mEXMLData.getProductInfo().setProductInfo(attributes.getValue("productIntro"));
			mEXMLData.getProductInfo().setIsInStock(attributes.getValue("isInstock"));
			mEXMLData.getProductInfo().setProductSpec(attributes.getValue("productSpec"));
			mEXMLData.getProductInfo().setProductUnit(attributes.getValue("productUnit"));
			mEXMLData.getProductInfo().setProductProvider(attributes.getValue("provider"));
		}
		else if(localName.equals("distances"))
		{
			mEXMLData.setDistance(attributes.getValue("value"));
		}
		else if(localName.equals("money"))
		{
			mEXMLData.setMoney(attributes.getValue("value"));
		}
		else if(localName.equals("golf") || localName.equals("carhire") || localName.equals("barCode"))
		{
			// For these three tags, the orderNumber and totalPrice attributes give the order id
			// and cash amount.
			mEXMLData.setOrderId(attributes.getValue("orderNumber"));
			mEXMLData.setCashAmt(attributes.getValue("totalPrice"));
		}
		else
		{
			// The id comes from this tag's value attribute; a later orderId element's text would
			// replace it.
			if(localName.equals("orderNumber"))
			{
				mEXMLData.setOrderId(attributes.getValue("value"));
			}
			// Emptying here drops whitespace between tags, so this element's own text starts
			// fresh.
			builder.setLength(0);
			super.startElement(namespaceURI, localName, qName, attributes);
		}
	}
}
