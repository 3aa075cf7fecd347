/*
 * Plain holder for a deal's details, with public fields that callers read and write directly. Text
 * fields start empty and the three lists start empty instead of null, so callers can add to them
 * without a null check.
 */
package org.selrivo.items;

import java.util.ArrayList;

public class ProductDetail2 {
	public String smallImageName;
	public String dealId;
	public String title;
	public String description;
	public String listPrice;
	public String currentPrice;
	public String distance;
	public String purchaseCount;
	public String publishDate;
	public String purchaseDeadline;
	public String imageUrl;
	public String smallImageUrl;
	public String dealUrl;
	public String dealH5Url;
	public ArrayList regions;
	public ArrayList categories;
	public ArrayList businesses;
	
	public String subtitle;
	
	public ProductDetail2()
	{
		smallImageName = "";
		dealId = "";
		title = "";
		description = "";
		listPrice = "";
		currentPrice = "";
		distance = "";
		purchaseCount = "";
		publishDate = "";
		purchaseDeadline = "";
		imageUrl = "";
		smallImageUrl = "";
		dealUrl = "";
		dealH5Url = "";
		subtitle = "";
		
		regions = new ArrayList();
		categories = new ArrayList();
		businesses = new ArrayList();
	}
}
