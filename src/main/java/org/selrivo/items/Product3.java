/*
 * Holds a product list item: id and name as strings, price and count as longs parsed from JSON
 * text, a visibility flag that starts true, and the TextView and ImageView that display it.
 * loadFromJson sets only the four data fields; visible and both views are set by callers and keep
 * their values across loads.
 */
package org.selrivo.items;

import android.widget.ImageView;
import android.widget.TextView;

import org.json.simple.JSONObject;

/**
 * 产品列表的项
 */
public class Product3 {
	
	// 产品IDX
	private String productIdx = "";
	// 产品名称
	private String productName = "";
	// 产品单价
	private long productPrice = 0;
	// 产品数量
	private long productCount = 0;
	// 标记该Item当前是否可视, 默认可视
	private boolean visible = true;
	// 数量的视图, 初始为NULL
	private TextView countView = null;
	// 图标
	private ImageView imageView = null;
	
	public String getProductIdx() {
		return productIdx;
	}
	public void setProductIdx(String productIdx) {
		if(productIdx != null) {
			this.productIdx = productIdx;
		}
	}
	
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		if(productName != null) {
			this.productName = productName;
		}
	}
	
	public long getProductPrice() {
		return productPrice;
	}
	/**
	 * Parses the price with AppUtils.parseLongSafe. There is no long overload, so the price only
	 * arrives as text.
	 */
	public void setProductPrice(String productPrice) {
		if(productPrice != null) {
			this.productPrice = org.selrivo.AppUtils.parseLongSafe(productPrice);
		}
	}
	
	public long getProductCount() {
		return productCount;
	}
	/**
	 * Direct overload for callers that change the count; the String overload is the one
	 * loadFromJson uses.
	 */
	public void setProductCount(long productCount) {
		this.productCount = productCount;
	}
	public void setProductCount(String productCount) {
		if(productCount != null) {
			this.productCount = org.selrivo.AppUtils.parseLongSafe(productCount);
		}
	}
	
	public boolean isVisible() {
		return visible;
	}
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
	
	public TextView getCountView() {
		return countView;
	}
	/**
	 * Holds a reference to the view that shows the count. It starts null, so callers must check it
	 * before use.
	 */
	public void setCountView(TextView countView) {
		this.countView = countView;
	}
	
	public ImageView getImageView() {
		return imageView;
	}
	public void setImageView(ImageView imageView) {
		this.imageView = imageView;
	}
	
	public void loadFromJson(JSONObject jObject) {
		if(jObject != null) {
			setProductIdx((String)jObject.get("productIdx"));
			setProductName((String)jObject.get("productName"));
			setProductPrice((String)jObject.get("productPrice"));
			setProductCount((String)jObject.get("productCount"));
		}
	}
}
