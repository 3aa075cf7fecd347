/*
 * Holds one record with member, product, amounts, status and an optional list of HbPersonItem
 * entries. populateFromJson fills the scalar fields. populateWithPersons calls it first and then
 * adds the per-person data, so use it when the JSON includes a persons array. writeToParcel
 * flattens the scalar fields but not the persons list.
 */
package org.selrivo.items;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.selrivo.AppUtils;

public class HbLogItem implements Parcelable {
	public String memberIdx = "", memberName = "", productIdx = "", tAmount, aAmount, rAmount, content = "", respContent = "";	
	public int status = 0, productType = 0, moneyType=0, nCount = 0;
	public String sendDate = "", sendDateText = "", serialNum = "";
	public int isNew = 0;
	
	public int rCount = 0, isAccepted = 0;
	public String personAccept = "0";//amount 转成了字符串
	
	public ArrayList persons;//array of HbPersonItem
	
	public static final Parcelable.Creator CREATOR = new HbLogItemCreator();
	
	/**
	 * The three amount fields have no initializer in their declaration, so the constructor sets
	 * them to "0". persons starts empty rather than null so that populateWithPersons can clear it.
	 */
	public HbLogItem(){
		tAmount = "0";
		aAmount = "0";
		rAmount = "0";
		persons = new ArrayList();
	}
	
	public void populateFromJson( JSONObject json ){
		if( json != null ){
			memberName = AppUtils.toStringSafe(json.get("memberName"));
			memberIdx = AppUtils.toStringSafe(json.get("memberIdx"));
			productIdx = AppUtils.toStringSafe(json.get("productIdx"));
			moneyType = AppUtils.parseIntSafe((String)json.get("moneyType"));
			
			// Values outside 0 to 2 fall back to 0: a parsed 5 or -1 becomes 0, while 2 stays 2.
			if( moneyType < 0 || moneyType > 2 ) {
				moneyType = 0;
			}
			
			tAmount = AppUtils.toStringSafe(json.get("tAmount"));
			aAmount = AppUtils.toStringSafe(json.get("aAmount"));
			rAmount = AppUtils.toStringSafe(json.get("rAmount"));
			content = AppUtils.toStringSafe(json.get("content"));
			respContent = AppUtils.toStringSafe(json.get("respContent"));
			status = AppUtils.parseIntSafe((String)json.get("status"));
			productType = AppUtils.parseIntSafe((String)json.get("productType"));
			
			nCount = AppUtils.parseIntSafe((String)json.get("nCount"));
			
			sendDate = AppUtils.toStringSafe(json.get("sendDate"));
			// sendDateText is derived from sendDate on each load, so the two stay in step.
			sendDateText = AppUtils.formatChatTime(sendDate);
			serialNum = AppUtils.toStringSafe(json.get("serialNum"));
			
			isNew = AppUtils.parseIntSafe((String)json.get("isNew"));
		}
	}
	
	public void populateWithPersons( JSONObject json ){
		if( json != null ){
			populateFromJson( json );
			rCount = AppUtils.parseIntSafe((String)json.get("rCount"));
			// The keys read here are spelled "isAcepted" and "personAcept" in the JSON, and the
			// lookups must match that spelling.
			isAccepted = AppUtils.parseIntSafe((String)json.get("isAcepted"));
			personAccept = AppUtils.toStringSafe(json.get("personAcept"));
			
			// The list is emptied before refilling, so repeated calls do not add duplicates. A
			// missing or empty persons array leaves it empty.
			persons.clear();
			
			// An exception while reading persons stops the loop. Items added before the failing
			// entry stay in the list.
			try
			{
				JSONArray pers = (JSONArray)json.get("persons");
				if( pers == null || pers.size() == 0 ) return;
			
				for( int i = 0; i < pers.size(); i++ ){
					JSONObject item = (JSONObject)pers.get(i);
					HbPersonItem person = new HbPersonItem();
					person.populateFromJson( item );
					persons.add( person );
				}
			}
			catch( Exception ex )
			{
				// malformed person entries are ignored
			}
		}
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * The reader must follow this exact order. rCount, personAccept and persons are not written,
	 * and isAccepted follows isNew.
	 */
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString( memberIdx );
		parcel.writeString( memberName );
		parcel.writeString(productIdx);
		parcel.writeString(tAmount);
		parcel.writeString(aAmount);
		parcel.writeString(rAmount);
		parcel.writeString(content);
		parcel.writeString(respContent);
		parcel.writeInt(status);
		
		parcel.writeInt(productType);
		parcel.writeInt(moneyType);
		parcel.writeInt(nCount);
		
		parcel.writeString(sendDate);
		parcel.writeString(sendDateText);
		parcel.writeString(serialNum);
		
		parcel.writeInt(isNew);
		parcel.writeInt(isAccepted);
	}
	
}
