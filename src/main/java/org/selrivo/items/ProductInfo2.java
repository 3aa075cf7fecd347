/*
 * Keeps a product's listing data as strings. fromJson fills it from a JSON object, copyFrom copies
 * another instance through the same setters, and clear empties it again. Every setter ignores
 * null, so both loaders overwrite a field only when they have a value for it and otherwise keep
 * what was there.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;

public class ProductInfo2 {
	private String productIdx;
	private String productName;
	private String productPrice;
	private String productRemark;
	private String salePrice;
	private String saleLimitTime;
	private String saleMinCount;
	private String productStar;
	private String ratingCount;
	private String saleCountPerPerson;
	private String saleCount;
	private String nutsPrice;

	/**
	 * Starts every field as an empty string so getters never return null; the setters, which skip
	 * null, and clear keep that invariant.
	 */
	public ProductInfo2()
	{
		productIdx = "";
		productName = "";
		productPrice = "";
		productRemark = "";
		salePrice = "";
		saleLimitTime = "";
		saleMinCount = "";
		productStar = "";
		ratingCount = "";
		saleCountPerPerson = "";
		saleCount = "";
		nutsPrice = "";
	}

	public String getProductIdx() {
		return productIdx;
	}

	/**
	 * Rule shared by every setter in this class: null is ignored, and any other string, including
	 * an empty one, replaces the field.
	 */
	public void setProductIdx(String productIdx) {
		if(productIdx != null) {
			this.productIdx = productIdx;
		}
	}
	
	public String getProductName()
	{
		return productName;
	}
	
	public void setProductName(String productName)
	{
		if(productName != null) {
			this.productName = productName;
		}
	}

	public String getProductPrice() {
		return productPrice;
	}

	public void setProductPrice(String productPrice) {
		if(productPrice != null) {
			this.productPrice = productPrice;
		}
	}
	
	public String getProductRemark()
	{
		return productRemark;
	}
	
	public void setProductRemark(String productRemark)
	{
		if(productRemark != null) {
			this.productRemark = productRemark;
		}
	}

	public String getSalePrice() {
		return salePrice;
	}

	public void setSalePrice(String salePrice) {
		if(salePrice != null) {
			this.salePrice = salePrice;
		}
	}
	
	public String getSaleLimitTime()
	{
		return saleLimitTime;
	}
	
	public void setSaleLimitTime(String saleLimitTime)
	{
		if(saleLimitTime != null) {
			this.saleLimitTime = saleLimitTime;
		}
	}

	public String getSaleMinCount() {
		return saleMinCount;
	}

	public void setSaleMinCount(String saleMinCount) {
		if(saleMinCount != null) {
			this.saleMinCount = saleMinCount;
		}
	}

	public String getProductStar() {
		return productStar;
	}

	public void setProductStar(String productStar) {
		if(productStar != null) {
			this.productStar = productStar;
		}
	}
	
	public String getRatingCount()
	{
		return ratingCount;
	}
	
	public void setRatingCount(String ratingCount)
	{
		if(ratingCount != null) {
			this.ratingCount = ratingCount;
		}
	}

	public String getSaleCountPerPerson() {
		return saleCountPerPerson;
	}

	public void setSaleCountPerPerson(String saleCountPerPerson) {
		if(saleCountPerPerson != null) {
			this.saleCountPerPerson = saleCountPerPerson;
		}
	}
	
	public String getSaleCount()
	{
		return saleCount;
	}
	
	public void setSaleCount(String saleCount)
	{
		if(saleCount != null) {
			this.saleCount = saleCount;
		}
	}

	public String getNutsPrice() {
		return nutsPrice;
	}

	public void setNutsPrice(String nutsPrice) {
		if(nutsPrice != null) {
			this.nutsPrice = nutsPrice;
		}
	}

	/**
	 * A null object is ignored. Each key must hold a JSON string, because a number or other type
	 * fails its String cast with ClassCastException. That exception is not caught here, so the
	 * fields set before it keep their new values.
	 */
	public void fromJson(JSONObject jsonObject)
	{
		if(jsonObject != null) {
			this.setProductIdx((String) jsonObject.get("productIdx"));//프로덕트아이디
			this.setProductName((String) jsonObject.get("productName"));//프로덕트네임
			this.setProductPrice((String) jsonObject.get("productPrice"));//프로덕트가격
            this.setProductRemark((String) jsonObject.get("productRemark"));//산품비고
			this.setSalePrice((String) jsonObject.get("salePrice"));//판매가격
            this.setSaleLimitTime((String) jsonObject.get("saleLimitTime"));//판매기한
			this.setSaleMinCount((String) jsonObject.get("saleMinCount"));//최소개통
            // Calls setSaleMinCount a second time. When productBalance is present it replaces the
            // value just read from saleMinCount, and when it is absent the saleMinCount value
            // stays. For example, {saleMinCount:"2", productBalance:"5"} ends with "5".
            this.setSaleMinCount((String) jsonObject.get("productBalance"));//제품잔액
            this.setProductStar((String) jsonObject.get("productStar"));//제품성급
            this.setRatingCount((String) jsonObject.get("ratingCount"));
			this.setSaleCountPerPerson((String) jsonObject.get("saleCountPerPerson"));//인당구매량
			this.setSaleCount((String) jsonObject.get("saleCount"));
			// Same override pattern for saleCount: a present productSaleNumber wins over
			// saleCount, and an absent one leaves the saleCount value in place.
			this.setSaleCount((String) jsonObject.get("productSaleNumber"));//판매개통
            this.setNutsPrice((String) jsonObject.get("nutsPrice"));
		}
	}
	
	/**
	 * Copies field by field through the setters. Source getters never return null, so every field
	 * is overwritten; a null source changes nothing.
	 */
	public void copyFrom(ProductInfo2 srcProduct)
	{
		if(srcProduct != null) 
		{
			this.setProductIdx(srcProduct.getProductIdx());
			this.setProductName(srcProduct.getProductName());
			this.setProductPrice(srcProduct.getProductPrice());
			this.setProductRemark(srcProduct.getProductRemark());
			this.setSalePrice(srcProduct.getSalePrice());
			this.setSaleLimitTime(srcProduct.getSaleLimitTime());
			this.setSaleMinCount(srcProduct.getSaleMinCount());
			this.setProductStar(srcProduct.getProductStar());
			this.setRatingCount(srcProduct.getRatingCount());
			this.setSaleCountPerPerson(srcProduct.getSaleCountPerPerson());
			this.setSaleCount(srcProduct.getSaleCount());
			this.setNutsPrice(srcProduct.getNutsPrice());
		}
	}
	
	/**
	 * Resets all fields to empty strings.
	 */
	public void clear()
	{
		// Assigns the fields directly instead of going through the setters; the result matches a
		// freshly constructed instance.
		this.productIdx = "";
		this.productName = "";
		this.productPrice = "";
		this.productRemark = "";
		this.salePrice = "";
		this.saleLimitTime = "";
		this.saleMinCount = "";
		this.productStar = "";
		this.ratingCount = "";
		this.saleCountPerPerson = "";
		this.saleCount = "";
		this.nutsPrice = "";
	}
}
