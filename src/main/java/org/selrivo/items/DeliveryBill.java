/*
 * Holds one delivery bill: product code and name, bill number, submit date and shipping status,
 * read from JSON by fromJson. The text setters ignore null. Shipping status has an int overload
 * and a string overload, and fromJson uses the string one.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;
import org.selrivo.AppUtils;

public class DeliveryBill {
	
	private String productIdx = "";		// 商品代码
	private String productName = "";	// 商品名称
	private String billIdx = "";		// 账单号
	private String billDate = "";		// 提交日期
	private int shipStatus = 0;			// 发货状态
	
	public DeliveryBill()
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

	public String getBillIdx() {
		return billIdx;
	}

	public void setBillIdx(String billIdx) {
		if (billIdx != null)
			this.billIdx = billIdx;
	}

	public String getBillDate() {
		return billDate;
	}

	public void setBillDate(String billDate) {
		if (billDate != null)
			this.billDate = billDate;
	}

	public int getShipStatus() {
		return shipStatus;
	}

	public void setShipStatus(int shipStatus) {
		this.shipStatus = shipStatus;
	}
	
	/**
	 * Null returns early, so the previous status stays. Otherwise AppUtils.parseIntSafe turns the
	 * text into an int, so "2" gives 2.
	 */
	public void setShipStatus(String value) {
		if (value == null) return;
		shipStatus = AppUtils.parseIntSafe(value);
	}
	
	/**
	 * Keys missing from the JSON leave their fields as they were. The class has no reset, so a
	 * reused object keeps older values for those keys.
	 */
	public void fromJson(JSONObject obj)
	{
		if (obj==null) return;
			
		setProductIdx((String)obj.get("productIdx"));
		setProductName((String)obj.get("productName"));
		setBillIdx((String)obj.get("billIdx"));
		setBillDate((String)obj.get("billDate"));
		setShipStatus((String)obj.get("shipStatus"));
	}
}
