/*
 * Holds a member's level entry with an amount, read from JSON and passed through a Parcel.
 */
package org.selrivo.items;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.simple.JSONObject;
import org.selrivo.AppUtils;

public class HbLevelItem implements Parcelable {
	public String memberIdx = "", memberName = "";
	public String amount = "";//amount转换成了字符串
	
	public static final Parcelable.Creator CREATOR = new HbLevelItemCreator();
	
	public HbLevelItem(){
	}
	
	public void populateFromJson( JSONObject json ){
		if( json != null ){
			memberName = AppUtils.toStringSafe(json.get("memberName"));
			memberIdx = AppUtils.toStringSafe(json.get("memberIdx"));
			// amount must be a string or absent in the JSON. It is passed through
			// AppUtils.trimTrailingZeros with 2 before being stored.
			amount = AppUtils.trimTrailingZeros((String)json.get("amount"), 2);
		}
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString( memberIdx );
		parcel.writeString( memberName );
		parcel.writeString(amount);
	}
}
