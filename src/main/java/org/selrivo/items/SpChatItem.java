/*
 * Holds one chat message with sender details, loaded either from a JSON object or from a database
 * Cursor row, and flattened with writeToParcel. Both loaders fill the same fields and apply the
 * same blank-color fallback, so an item looks alike whichever source it came from.
 */
package org.selrivo.items;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.simple.JSONObject;
import org.selrivo.AppUtils;

public class SpChatItem implements Parcelable 
{
	public String groupIdx = "0", msgIdx="0", senderIdx="", alias="";
	public int msgType = 0;
	public String productIdx = "0", msgContent="", msgDate="";
	public String memberAge = "";
	public boolean isMale = false;
	public String curAddr = ""; 
	public String bgcolor="", remark = "";	
	
	public static final Parcelable.Creator CREATOR = new SpChatItemCreator();
	
	public SpChatItem()
	{
	}
	
	public void populateFromJson( JSONObject json )
	{
		if( json != null )
		{
			groupIdx = AppUtils.toStringSafe(json.get("groupIdx"));
			msgIdx = AppUtils.toStringSafe(json.get("msgIdx"));
			senderIdx = AppUtils.toStringSafe(json.get("senderIdx"));
			alias = AppUtils.toStringSafe(json.get("alias"));
			// msgType goes through AppUtils.objectToInt here, whereas the cursor path reads it
			// directly with getInt.
			msgType = AppUtils.objectToInt(json.get("msgType"));
			productIdx = AppUtils.toStringSafe(json.get("productIdx"));
			msgContent = AppUtils.toStringSafe(json.get("msgContent"));
			msgDate = AppUtils.toStringSafe(json.get("msgDate"));
			
			memberAge = AppUtils.toStringSafe(json.get("memberAge"));
			// isMale is true only when the value's string form is exactly "0"; "1" or "00" gives
			// false.
			isMale = AppUtils.toStringSafe(json.get("memberSex")).equals("0");
			curAddr = AppUtils.toStringSafe(json.get("curAddr"));
			
			bgcolor = AppUtils.toStringSafe(json.get("bgcolor"));
			// A blank color such as "" or "   " becomes "999999". The trim only drives the check,
			// so a non-blank value is stored with its spaces intact.
			if( bgcolor.trim().equals("") ) bgcolor = "999999";
		}
	}
	
	/**
	 * The cursor must be positioned on a row. memberSex is read as an int, with 0 meaning male to
	 * match the JSON path.
	 */
	public void populateFromCursor( Cursor json )
	{
		if( json != null ){
			groupIdx = json.getString(json.getColumnIndex("groupIdx"));
			msgIdx = json.getString(json.getColumnIndex("msgIdx"));
			senderIdx = json.getString(json.getColumnIndex("senderIdx"));
			alias = json.getString(json.getColumnIndex("alias"));
			msgType = json.getInt(json.getColumnIndex("msgType"));
			productIdx = json.getString(json.getColumnIndex("productIdx"));
			msgContent = json.getString(json.getColumnIndex("msgContent"));
			msgDate = json.getString(json.getColumnIndex("msgDate"));
						
			memberAge = json.getString(json.getColumnIndex("memberAge"));
			isMale = json.getInt(json.getColumnIndex("memberSex")) == 0;
			curAddr = json.getString(json.getColumnIndex("curAddr"));
			
			bgcolor = json.getString(json.getColumnIndex("bgcolor"));;
			if( bgcolor.trim().equals("") ) bgcolor = "999999";
		}
	}

	public int describeContents()
	{
		return 0;
	}

	public void writeToParcel(Parcel parcel, int i)
	{
		parcel.writeString( groupIdx );
		parcel.writeString( msgIdx );
		parcel.writeString( senderIdx );
		parcel.writeString( alias );
		parcel.writeInt( msgType );
		parcel.writeString( productIdx );
		parcel.writeString( msgContent );
		parcel.writeString( msgDate );
		parcel.writeString( memberAge );
		
		// isMale is written back with the same code used on input: 0 for male, 1 otherwise.
		parcel.writeInt(isMale ? 0 : 1);
		parcel.writeString(curAddr);
		
		parcel.writeString(bgcolor);
	}

}
