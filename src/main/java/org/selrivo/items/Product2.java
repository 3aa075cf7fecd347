/*
 * Holds one product's code, name, price, stock balance, recommendation marker and exchange type,
 * all kept as text. fromJson fills them from JSON string values. Price and balance are not parsed,
 * so callers that need numbers must convert them.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;

public class Product2 {
	private String productIdx = "";
	private String productName = "";
	
	private String productPrice = "";		// 商品售价
	private String productBalance = "";		// 商品库存数量
	private String recommend = "";			// 推荐
	private String exchangeType = "";		// 兑换类型
	
	public Product2()
	{
		
	}
	
	public String getProductIdx() {
		return productIdx;
	}

	public void setProductIdx(String productIdx) {
		if (productIdx != null)
			this.productIdx = productIdx;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		if (productName != null)
			this.productName = productName;
	}

	public String getProductPrice() {
		return productPrice;
	}

	public void setProductPrice(String productPrice) {
		if (productPrice != null)
			this.productPrice = productPrice;
	}

	public String getProductBalance() {
		return productBalance;
	}

	public void setProductBalance(String productBalance) {
		if (productBalance != null)
			this.productBalance = productBalance;
	}

	public String getRecommend() {
		return recommend;
	}

	public void setRecommend(String recommend) {
		if (recommend != null)
			this.recommend = recommend;
	}

	public String getExchangeType() {
		return exchangeType;
	}

	public void setExchangeType(String exchangeType) {
		if (exchangeType != null)
			this.exchangeType = exchangeType;
	}
	
	/**
	 * Every setter ignores null, so missing keys keep earlier values. The class has no reset, so a
	 * reused instance can mix values from two products.
	 */
	public void fromJson(JSONObject obj)
	{
		if (obj==null) return;
			
		setProductIdx((String)obj.get("productIdx"));
		setProductName((String)obj.get("productName"));
		setProductPrice((String)obj.get("productPrice"));
		setProductBalance((String)obj.get("productBalance"));
		setRecommend((String)obj.get("recommend"));
		setExchangeType((String)obj.get("exchangeType"));
	}
}
