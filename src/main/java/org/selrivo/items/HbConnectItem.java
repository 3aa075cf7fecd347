/*
 * Holds a connection between a member and a product with an amount. It can be loaded from JSON,
 * reset to defaults, or copied from an HbLogItem, and it passes through a Parcel.
 */
package org.selrivo.items;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.simple.JSONObject;
import org.selrivo.AppUtils;

public class HbConnectItem implements Parcelable {
	public String memberIdx = "", memberName = "", connectIdx = "", productIdx = "";
	public String tAmount = "";//amount转换成了字符串
	public int moneyType = 0, type = 0;
	
	public static final Parcelable.Creator CREATOR = new HbConnectItemCreator();
	
	public HbConnectItem(){
	}
	
	public void populateFromJson( JSONObject json ){
		if( json != null ){
			memberName = AppUtils.toStringSafe(json.get("memberName"));
			memberIdx = AppUtils.toStringSafe(json.get("memberIdx"));
			connectIdx = AppUtils.toStringSafe(json.get("connectIdx"));
			productIdx = AppUtils.toStringSafe(json.get("productIdx"));
			this.tAmount = AppUtils.toStringSafe(json.get("tAmount"));
			// moneyType and type must be string values in the JSON; they are cast and then parsed
			// with AppUtils.parseIntSafe.
			moneyType = AppUtils.parseIntSafe((String)json.get("moneyType"));
			type = AppUtils.parseIntSafe((String)json.get("type"));
		}
	}
	
	/**
	 * Restores every field to its declared default, so the object can be refilled without stale
	 * values.
	 */
	public void reset(){
		memberName = "";
		memberIdx = "";
		connectIdx = "";
		productIdx = "";
		tAmount = "";
		moneyType = 0;
		type = 0;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString( memberIdx );
		parcel.writeString( memberName );
		parcel.writeString( connectIdx );
		parcel.writeString( productIdx );
		parcel.writeString(tAmount);
		parcel.writeInt(moneyType);
		parcel.writeInt(type);
	}
	
	/**
	 * Copies five fields from the log, while connectIdx and type keep their current values.
	 * tAmount is already a String in HbLogItem, so String.valueOf returns it as is, or the text
	 * "null" when it is null.
	 */
	public void copyFromLog( HbLogItem item )
	{
		memberIdx = item.memberIdx;
		memberName = item.memberName;
		productIdx = item.productIdx;
		tAmount = String.valueOf(item.tAmount);
		moneyType = item.moneyType;
		
	}
}
