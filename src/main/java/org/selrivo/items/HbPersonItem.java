/*
 * Holds one person entry of an HbLogItem, read from JSON with a display date derived from
 * recvDate, and passed through a Parcel.
 */
package org.selrivo.items;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.simple.JSONObject;
import org.selrivo.AppUtils;

public class HbPersonItem implements Parcelable {
	public String memberIdx = "", memberName = "";
	public String tAmount = "0", aAmount = "0";//改成字符串了	
	public String recvDate = "", respContent = "", recvDateText=""; 
	public int status = 0;
	
	public static final Parcelable.Creator CREATOR = new HbPersonItemCreator();
	
	public HbPersonItem(){
	}
	
	public void populateFromJson( JSONObject json ){
		if( json != null ){
			memberName = AppUtils.toStringSafe(json.get("memberName"));
			memberIdx = AppUtils.toStringSafe(json.get("memberIdx"));
			tAmount = AppUtils.toStringSafe(json.get("tAmount"));
			aAmount = AppUtils.toStringSafe(json.get("aAmount"));
			recvDate = AppUtils.toStringSafe(json.get("recvDate"));
			respContent = AppUtils.toStringSafe(json.get("respContent"));
			status = AppUtils.parseIntSafe((String)json.get("status"));
			// recvDateText is computed after recvDate is set, so it reflects the value just read.
			recvDateText = AppUtils.formatChatTime(recvDate);
		}
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * aAmount is written before tAmount, the reverse of the field declaration, and recvDateText
	 * comes last after status. A reader must follow this order.
	 */
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString( memberIdx );
		parcel.writeString( memberName );
		parcel.writeString(aAmount);
		parcel.writeString(tAmount);
		parcel.writeString(recvDate);
		parcel.writeString(respContent);
		parcel.writeInt(status);
		parcel.writeString(recvDateText);
	}
}
