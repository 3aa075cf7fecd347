/*
 * Plain holder of six text fields, two counters and two flags, set through its setters and
 * flattened by writeToParcel. Nothing in it parses input; every value comes from callers.
 */
package org.selrivo.items;

import android.os.Parcel;
import android.os.Parcelable;

public class DynamicTempItem implements Parcelable {
	String code = "", subject="", body="", name="", detail="";
	String summary = "";
	int count = 0, index=0;
	boolean flagged = false, locked = false;
	
	public static final Parcelable.Creator CREATOR = new DynamicTempItemCreator();
	
	public DynamicTempItem(){
	
	}
	
	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public int getCount()
	{
		return count;
	}

	public void setCount(int count)
	{
		this.count = count;
	}

	public int getIndex()
	{
		return index;
	}

	public void setIndex(int index)
	{
		this.index = index;
	}

	public boolean isFlagged()
	{
		return flagged;
	}

	public void setFlagged(boolean flagged)
	{
		this.flagged = flagged;
	}

	public boolean isLocked()
	{
		return locked;
	}

	public void setLocked(boolean locked)
	{
		this.locked = locked;
	}

	public String getSubject()
	{
		return subject;
	}

	public void setSubject(String subject)
	{
		this.subject = subject;
	}

	public String getSummary()
	{
		return summary;
	}
	
	public void setSummary( String str ){
		summary = str;
	}

	public String getCode()
	{
		return code;
	}

	public void setCode(String code)
	{
		this.code = code;
	}

	public String getDetail()
	{
		return detail;
	}

		public void setBody( String str ) {
		body = str;
	}
	
	public void setDetail(String detail)
	{
		this.detail = detail;
	}

	public String getBody() {
		return body;
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * The order is name, code, detail, body, summary, subject, then count and index. Last comes a
	 * two-element boolean array with flagged at index 0 and locked at index 1. The reading side
	 * must match this order and array length.
	 */
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(name);
		parcel.writeString(code);
		parcel.writeString(detail);
		parcel.writeString(body);
		parcel.writeString(summary);
		parcel.writeString(subject);
		parcel.writeInt(count);
		parcel.writeInt(index);
		parcel.writeBooleanArray(new boolean[]{flagged, locked});
	}	
}
