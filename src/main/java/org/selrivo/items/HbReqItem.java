/*
 * Holds one request entry with member, content, date and count, read from JSON and passed through
 * a Parcel. It also keeps an ImageView reference and a selection flag for the caller's use.
 */
package org.selrivo.items;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageView;

import org.json.simple.JSONObject;
import org.selrivo.AppUtils;

public class HbReqItem implements Parcelable {
	public String memberIdx = "", memberName = "", reqIdx = "", logDate = "", logDateText = "", content="", count="0";//count转值为Text了
	public int isNew = 0;
	public ImageView imageView;
	public boolean selected = false;
	
	public static final Parcelable.Creator CREATOR = new HbReqItemCreator();
	
	public HbReqItem(){
	}
	
	public void populateFromJson( JSONObject json ){
		if( json != null ){
			memberName = AppUtils.toStringSafe(json.get("memberName"));
			memberIdx = AppUtils.toStringSafe(json.get("memberIdx"));
			// reqIdx comes from the JSON key "idx", not "reqIdx".
			reqIdx = AppUtils.toStringSafe(json.get("idx"));
			content = AppUtils.toStringSafe(json.get("content"));
			logDate = AppUtils.toStringSafe(json.get("logDate"));
			// logDateText is derived right after logDate is read, so the two stay in step.
			logDateText = AppUtils.formatChatTime(logDate);
			this.isNew = AppUtils.parseIntSafe((String)json.get("isNew"));
			this.count = AppUtils.toStringSafe(json.get("count"));
		}
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * imageView and selected are not written. Only the eight values below travel in the parcel, in
	 * this order.
	 */
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString( memberIdx );
		parcel.writeString( memberName );
		parcel.writeString(reqIdx);
		parcel.writeString(content);
		parcel.writeString(logDate);
		parcel.writeString(logDateText);
		parcel.writeInt(isNew);
		parcel.writeString(count);
	}
}
