/*
 * Collects the parameters of mall operations and turns them into two strings per action: product
 * lookup by barcode, type, sub-type or name, shipping-cost query, and order submission.
 * getRequestStr produces name=value pairs to append to a request. getRequestStrToSign concatenates
 * the same values in the same order with no names or separators, for signing. Callers set the
 * fields an action needs, then call both builders with the same action name; each result is also
 * kept in reqStr or reqStrToSign. Unrecognised actions yield empty strings.
 */
package com.valvozo.yjzf.data;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class NetShoppingEx implements Serializable {

	private String reqStr; // 请求入参。
	private String reqStrToSign; // 请示入参，用于签名。

	private String productType; // 产品类型:
	private String smallType; // 产品子类型代码。
	private String searchName; // 查询的产品名称关键字。
	private String pageIndex; // 分页码。
	private String barCode; // 商品条码

	private String products; // 产品ID:商品数量；商品ID:商品数量
	private String amount; // 实际支付金额。
	private String addressId; // 收货地址ID
	private String contact; // 收货人姓名。
	private String phone; // 收货人电话。
	private String province; // 收货人省份名称
	private String detailAddress; // 收货人具体街道地址。不包含所在的省市县等信息。
	private String postalCode; // 邮编。
	private String remark; // 给商家的留言备注。

	public NetShoppingEx() {

	}

	// 按请求操作拼接请求参数
	public String getRequestStr(String strAction) {
		// Reset first, so an unrecognised action or a failed encoding returns an empty string
		// rather than the previous action's parameters.
		this.reqStr = "";
		try {
			if ("MallqueryProductByBarCode".equals(strAction)) { // 扫描条形码查询获取产品信息
				// The barcode is appended without URL encoding, as are pageIndex, amount,
				// addressId, phone and postalCode below. A null field appended this way becomes
				// the text null.
				this.reqStr = "&amp;barCode=" + this.barCode;
			} else if ("MallqueryProduct".equals(strAction)) { // 查询推荐商品
				this.reqStr = "";
			} else if ("MallqueryProductByType".equals(strAction)) { // 按产品类型获取产品
				// URLEncoder.encode throws NullPointerException on null, and only
				// UnsupportedEncodingException is caught. Every field the chosen branch encodes
				// must therefore be set beforehand.
				this.reqStr = "&amp;productType=" + URLEncoder.encode(this.productType, "UTF-8");
			} else if ("MallqueryProductBySmallType".equals(strAction)) { // 按产品子类型获取产品
				this.reqStr = "&amp;productType=" + URLEncoder.encode(this.productType, "UTF-8");
				this.reqStr += "&amp;smallType=" + URLEncoder.encode(this.smallType, "UTF-8");
			} else if ("MallselectProduct".equals(strAction)) { // 按产品名称获取产品
				// For searchName "tea" and pageIndex "2", this branch yields the pairs
				// searchName=tea and pageIndex=2, while getRequestStrToSign yields "tea2".
				this.reqStr = "&amp;searchName=" + URLEncoder.encode(this.searchName, "UTF-8");
				this.reqStr += "&amp;pageIndex=" + this.pageIndex;
			} else if ("MallproductTransExpenses".equals(strAction)) { // 查询快递费用
				this.reqStr = "&amp;products=" + URLEncoder.encode(this.products, "UTF-8");
			} else if ("MalljfpaySubmitPayInfo".equals(strAction)) { // 商城支付下单。
				this.reqStr = "&amp;products=" + URLEncoder.encode(this.products, "UTF-8");
				this.reqStr += "&amp;amount=" + this.amount;
				this.reqStr += "&amp;addressId=" + this.addressId;
				this.reqStr += "&amp;contact=" + URLEncoder.encode(this.contact, "UTF-8");
				this.reqStr += "&amp;phone=" + this.phone;
				this.reqStr += "&amp;province=" + URLEncoder.encode(this.province, "UTF-8");
				this.reqStr += "&amp;detailAddress=" + URLEncoder.encode(this.detailAddress, "UTF-8");
				this.reqStr += "&amp;postalCode=" + this.postalCode;
				this.reqStr += "&amp;remark=" + URLEncoder.encode(this.remark, "UTF-8");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			this.reqStr = "";
		}
		return this.reqStr;
	};

	/**
	 * Must mirror getRequestStr branch by branch, with the same action names, the same values in
	 * the same order and the same encoding choices, so the signed values match the values sent.
	 * Adding a parameter to one method without the other makes them disagree.
	 */
	public String getRequestStrToSign(String strAction) {
		this.reqStrToSign = "";
		try {
			if ("MallqueryProductByBarCode".equals(strAction)) { // 扫描条形码查询获取产品信息
				this.reqStrToSign = this.barCode;
			} else if ("MallqueryProduct".equals(strAction)) { // 查询推荐商品
				this.reqStrToSign = "";
			} else if ("MallqueryProductByType".equals(strAction)) { // 按产品类型获取产品
				this.reqStrToSign = URLEncoder.encode(this.productType, "UTF-8");
			} else if ("MallqueryProductBySmallType".equals(strAction)) { // 按产品子类型获取产品
				this.reqStrToSign = URLEncoder.encode(this.productType, "UTF-8");
				// Values are joined with no separator; productType "01" with smallType "02" signs
				// as "0102".
				this.reqStrToSign += URLEncoder.encode(this.smallType, "UTF-8");
			} else if ("MallselectProduct".equals(strAction)) { // 按产品名称获取产品
				this.reqStrToSign = URLEncoder.encode(this.searchName, "UTF-8");
				this.reqStrToSign += this.pageIndex;
			} else if ("MallproductTransExpenses".equals(strAction)) {// 查询快递费用
				this.reqStrToSign = URLEncoder.encode(this.products, "UTF-8");
			} else if ("MalljfpaySubmitPayInfo".equals(strAction)) { // 商城支付下单。
				this.reqStrToSign = URLEncoder.encode(this.products, "UTF-8");
				this.reqStrToSign += this.amount;
				this.reqStrToSign += this.addressId;
				this.reqStrToSign += URLEncoder.encode(this.contact, "UTF-8");
				this.reqStrToSign += this.phone;
				this.reqStrToSign += URLEncoder.encode(this.province, "UTF-8");
				this.reqStrToSign += URLEncoder.encode(this.detailAddress, "UTF-8");
				this.reqStrToSign += this.postalCode;
				this.reqStrToSign += URLEncoder.encode(this.remark, "UTF-8");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			this.reqStrToSign = "";
		}
		return this.reqStrToSign;
	};

	// 按产品类型或子类型获取产品时的参数
	public void setProductType(String productType) {
		this.productType = productType;
	}

	public void setSmallType(String smallType) {
		this.smallType = smallType;
	}

	// 按产品名称获取产品时的参数
	public void setSearchName(String searchName) {
		this.searchName = searchName;
	}

	public void setPageIndex(String pageIndex) {
		this.pageIndex = pageIndex;
	}

	// 产品条形码
	public void setBarCode(String barCode) {
		this.barCode = barCode;
	}

	// 查询快递费用的参数
	public void setProducts(String products) {
		// The products text holds product-id and quantity entries and is URL-encoded as a whole in
		// both builders.
		this.products = products;
	}

	public void setTransAmount(String amount) {
		// setTransAmount fills the amount sent with order submission, unencoded.
		this.amount = amount;
	}

	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setDetailAddress(String detailAddress) {
		this.detailAddress = detailAddress;
	}

	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
