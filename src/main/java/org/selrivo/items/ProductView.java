/*
 * Pairs a product's fields and image list with the Android TextView and ImageView that show it,
 * plus a position, so a list row can find its widgets again. parseProduct fills the text fields
 * from a JSON object through setters that skip null, then passes the same object to parseImages
 * for the image URLs.
 */
package org.selrivo.items;

import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class ProductView {
	private String productIdx;
	private String productName;
	private String productPrice;
	private String productRemark;
	private String salePrice;
	private String saleLimitTime;
	private String saleMinCount;
	private String saleStartTime;
	/**
	 * Holds image URL strings in JSON order. getImages returns this same list, so callers see
	 * later refreshes, and any change they make affects it.
	 */
	private ArrayList images;
	private int position;
	private TextView textView;
	private ImageView imageView;

	public ProductView()
	{
		productIdx = "";
		productName = "";
		productPrice = "";
		productRemark = "";
		salePrice = "";
		saleLimitTime = "";
		saleMinCount = "";
		saleStartTime = "";
		images = new ArrayList();
		position = 0;
		textView = null;
		imageView = null;
	}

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

	public String getProductPrice() {
		return productPrice;
	}

	public void setProductPrice(String productPrice) {
		if(productPrice != null) {
			this.productPrice = productPrice;
		}
	}

	public String getProductRemark() {
		return productRemark;
	}

	public void setProductRemark(String productRemark) {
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

	public String getSaleLimitTime() {
		return saleLimitTime;
	}

	public void setSaleLimitTime(String saleLimitTime) {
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

	public String getSaleStartTime() {
		return saleStartTime;
	}

	public void setSaleStartTime(String saleStartTime) {
		if(saleStartTime != null) {
			this.saleStartTime = saleStartTime;
		}
	}

	public ArrayList getImages() {
		return images;
	}

	/**
	 * Expects a non-null object; a null one fails at the get call with NullPointerException, which
	 * parseProduct prevents by checking first. If the images key is absent the old list is kept.
	 * If it is present the list is cleared and refilled, so an empty array empties it. Each
	 * element must be a string or its cast fails.
	 */
	public void parseImages(JSONObject jsonObject) {
		String imgUrl = null;
		int i;
        JSONArray picsArray = (JSONArray)jsonObject.get("images");
		if(picsArray != null) {
			images.clear();
			for(i=0;i<picsArray.size();i++)
			{
				imgUrl = (String)picsArray.get(i);
				images.add(imgUrl);
			}
        }
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public TextView getTextView() {
		return textView;
	}

	public void setTextView(TextView textView) {
		this.textView = textView;
	}

	public ImageView getImageView() {
		return imageView;
	}

	public void setImageView(ImageView imageView) {
		this.imageView = imageView;
	}

	/**
	 * A null object is ignored. Otherwise absent text keys keep their old values, and images
	 * follow the parseImages rules above.
	 */
	public void parseProduct(JSONObject jsonObject)
	{
		if(jsonObject != null) {
			this.setProductIdx((String) jsonObject.get("productIdx"));
			this.setProductName((String) jsonObject.get("productName"));
			this.setProductPrice((String) jsonObject.get("productPrice"));
			this.setProductRemark( (String) jsonObject.get("productRemark"));
			this.setSalePrice((String) jsonObject.get("salePrice"));
			this.setSaleLimitTime((String) jsonObject.get("saleLimitTime"));
			this.setSaleMinCount((String) jsonObject.get("saleMinCount"));
			this.setSaleStartTime((String)jsonObject.get("saleStartTime"));
			this.parseImages(jsonObject);
		}
	}
}
