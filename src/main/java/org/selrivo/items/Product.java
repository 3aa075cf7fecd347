/*
 * Holds a product's id, price and image path. fromJson feeds each key through a setter that drops
 * null, and the price string is converted to a double.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;
import org.selrivo.AppUtils;

public class Product {
	
	private String productIdx = "";
	private double currentPrice = 0.0;
	private String mainImage = "";
	
	public String getProductIdx() {
		return productIdx;
	}

	public void setProductIdx(String productIdx) {
		if(productIdx != null) {
			this.productIdx = productIdx;
		}
	}

	public double getCurrentPrice() {
		return currentPrice;
	}

	/**
	 * If parseDoubleSafe throws NumberFormatException, the price becomes 0.0; a null argument
	 * keeps the previous price. Because the price is a double, amounts such as 0.1 are not held
	 * exactly.
	 */
	public void setCurrentPrice(String currentPrice) {
		if(currentPrice != null) {
			try {
				this.currentPrice = AppUtils.parseDoubleSafe(currentPrice);
			}
			catch(NumberFormatException exp) {
				this.currentPrice = 0.0;
			}
		}
	}

	public String getMainImage() {
		return mainImage;
	}

	public void setMainImage(String mainImage) {
		if(mainImage != null) {
			this.mainImage = mainImage;
		}
	}

	public void fromJson(JSONObject jObj) {
		if(jObj == null) return;
		
		setProductIdx((String) jObj.get("productIdx"));
		setCurrentPrice((String) jObj.get("currentPrice"));
		setMainImage((String) jObj.get("mainImage"));
	}
}
