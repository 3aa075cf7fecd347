/*
 * Runs one background request per thread, chosen by the type code given to the constructor, and
 * posts a short "ok" or "no" string back to the caller's Handler. Deal and coupon requests build a
 * signed query through SignedRequest from the location held in the shared MyGlobal instance, then
 * parse the JSON reply into global.dealList or global.couponList. The city request fills
 * global.cityNames. The reverse-geocode request parses an XML reply and writes district, city and
 * province into global.locationData, which the deal and coupon queries read when they build their
 * parameters. setParams has to be called before a reverse-geocode run, because that path reads
 * three entries from params.
 */
package org.selrivo;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.selrivo.items.ContentItem;
import org.selrivo.items.Placeholder;
import org.selrivo.items.ProductDetail2;
import org.selrivo.items.TextTriple;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DealFetcher extends Thread {
	/**
	 * Selects the work done in run: 101 deals, 102 coupons, 103 cities, 200 reverse geocode; any
	 * other value does nothing and sends no message.
	 */
	int type = 0;
	/**
	 * Page index passed through to the deal and coupon requests.
	 */
	int page = 0;
	int limit = 0;
	Handler handler = null;
	Context context = null;
	MyGlobal global;
	public int resultCode = 0;
	String docUrl = "http://developer.dianping.com/wiki/documentation/api";
	/**
	 * reverseGeocode appends location, output and key to this field in place before requesting it.
	 */
	String geocoderUrl = "http://api.map.baidu.com/geocoder?";
	/**
	 * Set through setParams; reverseGeocode reads entries 0, 1 and 2 as StringPair values for
	 * location, output and key.
	 */
	ArrayList params;
	String[] responseKeys = { "status", "balance", "limitBalance", "useBeans",
			"prizeName", "rewardbeans", "rewardintegral" };
	Placeholder lastResult = null;

	public DealFetcher(Context context, Handler handler, int type, int page) {
		this.context = context;
		this.handler = handler;
		this.type = type;
		this.page = page;
		global = MyGlobal.getInstance();
		this.limit = global.pageSize;
	}

	/**
	 * Each branch does its network work on this worker thread and hands only the status string to
	 * sendResult, so the Handler receives it on its own thread.
	 */
	public void run() {
		if (type == 101) { // Deals
			String result = fetchDeals();
			sendResult(result);
		} else if (type == 103) { // Cities
			String result = loadCities();
			sendResult(result);
		} else if (type == 200) { // Reverse Geocode
			String result = reverseGeocode();
			sendResult(result);
		} else if (type == 102) { // Coupons
			String result = fetchCoupons();
			sendResult(result);
		}
	}

	/**
	 * Parses the reply straight from the URL with the DOM parser and copies the text of the first
	 * district, city and province elements inside a GeocoderSearchResponse into
	 * global.locationData. Returns "ok" as soon as one response element has text in all three, and
	 * also "ok" when parsing succeeds but none qualifies. It returns "no" only when an exception
	 * is thrown, for example a network or parse error, or a missing element whose null item(0)
	 * fails on getChildNodes.
	 */
	public String reverseGeocode() {
		geocoderUrl += "location=" + ((StringPair) params.get(0)).value;
		geocoderUrl += "&output=" + ((StringPair) params.get(1)).value;
		geocoderUrl += "&key=" + ((StringPair) params.get(2)).value;

		String result = "no";

		try {
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory
					.newInstance();
			// refuse DOCTYPE declarations so no external entities are resolved
			try {
				// If the parser does not support this feature, the exception is ignored and
				// parsing goes on with the parser defaults.
				dbFactory.setFeature(
						"http://apache.org/xml/features/disallow-doctype-decl",
						true);
			} catch (ParserConfigurationException ex) {
			}
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(geocoderUrl);
			// Merges adjacent text nodes so that item(0) below holds the whole text of each
			// element.
			doc.getDocumentElement().normalize();
			String tag = "GeocoderSearchResponse";
			NodeList nodeList = doc.getElementsByTagName(tag);

			for (int nodeIdx = 0; nodeIdx < nodeList.getLength(); nodeIdx++) {
				Node node = nodeList.item(nodeIdx);

				if (node.getNodeType() == Node.ELEMENT_NODE) {
					Element elem = (Element) node;
					NodeList districtNode = ((Element) elem
							.getElementsByTagName("district").item(0))
							.getChildNodes();
					NodeList cityNode = ((Element) elem
							.getElementsByTagName("city").item(0))
							.getChildNodes();
					NodeList provinceNode = ((Element) elem
							.getElementsByTagName("province").item(0))
							.getChildNodes();

					// An element with no child nodes, e.g. an empty <district/>, fails this check
					// and the loop moves on to the next response element.
					if (districtNode.getLength() > 0
							&& cityNode.getLength() > 0
							&& provinceNode.getLength() > 0) {
						global.locationData.district = ((Node) districtNode.item(0))
								.getNodeValue();
						global.locationData.city = ((Node) cityNode.item(0))
								.getNodeValue();
						global.locationData.province = ((Node) provinceNode.item(0))
								.getNodeValue();

						return "ok";
					}
				}
			}

			result = "ok";
		} catch (Exception ex) {

		}

		return result;
	}

	/**
	 * cityNames is cleared before the request, so a failed request leaves the list empty; the
	 * query carries only format=json besides the signing fields.
	 */
	public String loadCities() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("format", "json");

		String response = SignedRequest.httpGet(
				"http://api.dianping.com/v1/metadata/get_cities_with_deals",
				global.speechAppId, global.speechAppKey, params);

		global.cityNames.clear();

		if (parseCities(response) == 1) {
			return "ok";
		}

		return "no";
	}

	/**
	 * Returns 0 only for an empty body, which httpGet yields after an I/O error; any other reply
	 * returns 1 whether or not its status is OK. When cities are present, the first one becomes
	 * global.currentCity.
	 */
	private int parseCities(String response) {
		if (response.equals("")) {
			return 0;
		}

		JSONObject jsonObj = (JSONObject) JSONValue.parse(response);
		String status = jsonObj.get("status").toString();

		if (status.equals("OK")) {
			JSONArray jsonArray = (JSONArray) jsonObj.get("cities");

			if (jsonArray.size() > 0) {
				for (int i = 0; i < jsonArray.size(); i++) {
					global.cityNames.add(jsonArray.get(i).toString());
				}

				global.currentCity = (String) global.cityNames.get(0);
			}
		}

		return 1;
	}

	/**
	 * The Bundle carries the request type with the status string, so one Handler can tell several
	 * fetchers apart; with no handler the result is dropped.
	 */
	private void sendResult(String res) {
		if (handler != null) {
			Message msg = handler.obtainMessage();
			Bundle b = new Bundle();
			b.putInt("type", type);
			b.putString("content", res);
			msg.setData(b);
			handler.sendMessage(msg);
		}
	}

	/**
	 * Returns 1 only when a request was built and parseDeals accepted the body. A null from
	 * requestList (no usable city) or a RuntimeException from parsing, such as a missing JSON key,
	 * gives 0, and any items parsed before that exception stay in global.dealList.
	 */
	public int loadDeals(int pageIndex, int pageSize) {
		String response = requestList(true, pageIndex, pageSize);
		try {
			if ((response != null) && (parseDeals(response) == 1)) {
				return 1;
			}
		} catch (RuntimeException ex) {
		}

		return 0;
	}

	/**
	 * Same contract as loadDeals, but for coupons and global.couponList.
	 */
	public int loadCoupons(int pageIndex, int pageSize) {
		String response = requestList(false, pageIndex, pageSize);
		try {
			if ((response != null) && (parseCoupons(response) == 1)) {
				return 1;
			}
		} catch (RuntimeException ex) {
		}

		return 0;
	}

	/**
	 * Builds the query for either the deal search or the coupon search; only coupons add the fixed
	 * radius of 2000. Coordinates are formatted with Locale.US so the decimal separator is a dot,
	 * e.g. 31.2 becomes "31.200000".
	 */
	private String requestList(boolean isDeal, int pageIndex, int pageSize) {
		Map<String, String> params = new HashMap<String, String>();
		String url = "http://api.dianping.com/v1/deal/find_deals";

		if (!isDeal) {
			url = "http://api.dianping.com/v1/coupon/find_coupons";
			params.put("radius", "2000");
		}

		params.put("latitude",
				String.format(Locale.US, "%f", global.locationData.latitude));
		params.put("longitude",
				String.format(Locale.US, "%f", global.locationData.longitude));

		// The city sent is the locality name cut at the last occurrence of the suffix character.
		// If the name lacks it, no request is made and null is returned; a name that starts with
		// that character gives an empty city value.
		int pos = global.locationData.city.lastIndexOf("\u5e02");

		if (pos < 0) {
			return null;
		}

		params.put("city", global.locationData.city.substring(0, pos));
		params.put("limit", String.format("%s", pageSize));
		params.put("page", String.format("%s", pageIndex));

		// Only when the province name contains the city suffix after its first character is the
		// district's own suffix character stripped before it is sent as region; in every other
		// case the district is sent unchanged.
		if ((global.locationData.province != null)
				&& (global.locationData.province.lastIndexOf("\u5e02") > 0)) {
			if ((global.locationData.district != null)
					&& (global.locationData.district.lastIndexOf("\u533a") > 0)) {
				int districtSuffixIndex = global.locationData.district.lastIndexOf("\u533a");

				params.put("region",
						global.locationData.district.substring(0, districtSuffixIndex));
			} else {
				params.put("region", global.locationData.district);
			}
		} else {
			params.put("region", global.locationData.district);
		}

		params.put("sort", String.format("%s", global.sortType));
		params.put("format", "json");

		return SignedRequest.httpGet(url, global.speechAppId,
				global.speechAppKey, params);
	}

	/**
	 * Maps the JSON fields onto the ProductDetail2 fields named after them. A missing key throws a
	 * NullPointerException, which loadDeals catches.
	 */
	private int parseDeals(String response) {
		if (response.equals("")) {
			return 0;
		}

		JSONObject jsonObj = (JSONObject) JSONValue.parse(response);
		String status = jsonObj.get("status").toString();

		if (status.equals("OK")) {
			JSONArray jsonArray = (JSONArray) jsonObj.get("deals");

			if (jsonArray.size() > 0) {
				for (int i = 0; i < jsonArray.size(); i++) {
					ProductDetail2 pd = new ProductDetail2();
					JSONObject jDeal = (JSONObject) jsonArray.get(i);

					pd.dealId = jDeal.get("deal_id").toString();
					pd.title = jDeal.get("title").toString();
					pd.description = jDeal.get("description").toString();
					pd.listPrice = jDeal.get("list_price").toString();
					pd.currentPrice = jDeal.get("current_price").toString();

					JSONArray jValues = (JSONArray) jDeal.get("regions");

					for (int j = 0; j < jValues.size(); j++) {
						pd.regions.add((String) jValues.get(j));
					}

					jValues = (JSONArray) jDeal.get("categories");

					for (int j = 0; j < jValues.size(); j++) {
						pd.categories.add((String) jValues.get(j));
					}

					pd.purchaseCount = jDeal.get("purchase_count").toString();
					pd.publishDate = jDeal.get("publish_date").toString();
					pd.purchaseDeadline = jDeal.get("purchase_deadline").toString();
					pd.distance = jDeal.get("distance").toString();
					pd.imageUrl = jDeal.get("image_url").toString();
					pd.smallImageUrl = jDeal.get("s_image_url").toString();

					// Takes the last path segment of the small image URL. For "a/b/c.jpg" this
					// gives "c.jpg", which is stored in smallImageName.
					int slashIndex = pd.smallImageUrl.lastIndexOf("/");
					// With no slash the index is -1 and the whole URL is kept.
					String picId = pd.smallImageUrl.substring(slashIndex + 1);

					pd.dealUrl = jDeal.get("deal_url").toString();
					pd.dealH5Url = jDeal.get("deal_h5_url").toString();
					pd.smallImageName = String.format("%s", picId);

					jValues = (JSONArray) jDeal.get("businesses");

					for (int j = 0; j < jValues.size(); j++) {
						JSONObject jBusiness = (JSONObject) jValues.get(j);
						// Each business becomes a TextTriple holding name, id and url in primary,
						// secondary and tertiary.
						TextTriple tt = new TextTriple();
						tt.primary = jBusiness.get("name").toString();
						tt.secondary = jBusiness.get("id").toString();
						tt.tertiary = jBusiness.get("url").toString();

						pd.businesses.add(tt);
					}

					// Appended rather than replaced; fetchDeals clears the list first, so it holds
					// only the current page.
					global.dealList.add(pd);
				}
			}
		}

		return 1;
	}

	/**
	 * Mirrors parseDeals for the coupon fields and appends ContentItem objects to
	 * global.couponList. An empty body returns 0, and a missing key throws a NullPointerException
	 * that loadCoupons catches.
	 */
	private int parseCoupons(String response) {
		if (response.equals("")) {
			return 0;
		}

		JSONObject jsonObj = (JSONObject) JSONValue.parse(response);
		String status = jsonObj.get("status").toString();

		if (status.equals("OK")) {
			JSONArray jsonArray = (JSONArray) jsonObj.get("coupons");

			if (jsonArray.size() > 0) {
				for (int i = 0; i < jsonArray.size(); i++) {
					ContentItem ci = new ContentItem();
					JSONObject jCoupon = (JSONObject) jsonArray.get(i);

					ci.couponId = jCoupon.get("coupon_id").toString();
					ci.title = jCoupon.get("title").toString();
					ci.description = jCoupon.get("description").toString();
					ci.downloadCount = jCoupon.get("download_count").toString();
					ci.logoImageUrl = jCoupon.get("logo_img_url").toString();

					JSONArray jValues = (JSONArray) jCoupon.get("regions");

					for (int j = 0; j < jValues.size(); j++) {
						ci.regions.add((String) jValues.get(j));
					}

					jValues = (JSONArray) jCoupon.get("categories");

					for (int j = 0; j < jValues.size(); j++) {
						ci.categories.add((String) jValues.get(j));
					}

					ci.publishDate = jCoupon.get("publish_date").toString();
					ci.expirationDate = jCoupon.get("expiration_date").toString();
					ci.distance = jCoupon.get("distance").toString();
					ci.couponUrl = jCoupon.get("coupon_url").toString();
					ci.couponH5Url = jCoupon.get("coupon_h5_url").toString();

					jValues = (JSONArray) jCoupon.get("businesses");

					for (int j = 0; j < jValues.size(); j++) {
						JSONObject jBusiness = (JSONObject) jValues.get(j);
						TextTriple tt = new TextTriple();

						tt.primary = jBusiness.get("name").toString();
						tt.secondary = jBusiness.get("id").toString();
						tt.tertiary = jBusiness.get("url").toString();
						ci.businesses.add(tt);
					}

					global.couponList.add(ci);
				}
			}
		}

		return 1;
	}

	/**
	 * Clearing first means a failed fetch leaves dealList empty, or holding only the items parsed
	 * before the failure.
	 */
	private String fetchDeals() {
		global.dealList.clear();

		if (loadDeals(page, global.pageSize) == 1) {
			return "ok";
		}

		return "no";
	}

	/**
	 * Clears couponList first, with the same effect on failure as fetchDeals.
	 */
	private String fetchCoupons() {
		global.couponList.clear();

		if (loadCoupons(page, global.pageSize) == 1) {
			return "ok";
		}

		return "no";
	}

	/**
	 * The previous list is cleared before the reference is replaced, so a caller that still holds
	 * it sees it emptied.
	 */
	public void setParams(ArrayList arr) {
		if ((params != null) && (params.size() > 0)) {
			params.clear();
		}

		params = arr;
	}
}
