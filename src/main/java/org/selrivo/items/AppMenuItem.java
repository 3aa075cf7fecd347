/*
 * Describes one app menu entry. It can be loaded from a JSON object or from a database Cursor row,
 * and passed on through a Parcel. The two loaders fill different field sets: JSON supplies
 * shortcut, while the cursor supplies orderNum. isStandardMenu classifies the entry by its menuIdx
 * value.
 */
package org.selrivo.items;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.simple.JSONObject;
import org.selrivo.AppUtils;

public class AppMenuItem implements Parcelable
{
	String menuIdx = "", title="", image="", orderNum="", shortcut="";
	boolean enabled = false, pinned=false;
	
	public static final Parcelable.Creator CREATOR = new AppMenuItemCreator();
	
	public AppMenuItem(){}
	
	public void populateFromJson( JSONObject json ){
		if( json != null ){
			setMenuIdx(AppUtils.toStringSafe(json.get("menuIdx")));
			setTitle( AppUtils.toStringSafe(json.get("title")) );
			setImage( AppUtils.toStringSafe(json.get("image")) );
			setShortcut( AppUtils.toStringSafe(json.get("shortcut")));
		}
	}
	
	/**
	 * The cursor must already be on a row, and each column is looked up by name with
	 * getColumnIndex. shortcut is not read here, so it keeps its previous value.
	 */
	public void populateFromCursor( Cursor json ){
		if( json != null ){
			setMenuIdx(json.getString(json.getColumnIndex("menuIdx")));
			setTitle( json.getString( json.getColumnIndex("title")) );
			setImage( json.getString( json.getColumnIndex("image")) );
			setOrderNum( json.getString( json.getColumnIndex("orderNum")));
		}
	}

	public int describeContents()
	{
		return 0;
	}

	/**
	 * Only menuIdx, title, image and shortcut are written, in that order. orderNum, enabled and
	 * pinned are not carried.
	 */
	public void writeToParcel(Parcel parcel, int i)
	{
		parcel.writeString( menuIdx );
		parcel.writeString( title );
		parcel.writeString( image );
		parcel.writeString( shortcut );
	}

	public String getShortcut()
	{
		return shortcut;
	}

	public void setShortcut(String shortcut)
	{
		this.shortcut = shortcut;
	}

	public String getMenuIdx()
	{
		return menuIdx;
	}

	public void setMenuIdx(String menuIdx)
	{
		this.menuIdx = menuIdx;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getImage()
	{
		return image;
	}

	public void setImage(String image)
	{
		this.image = image;
	}

	public String getOrderNum()
	{
		return orderNum;
	}

	public void setOrderNum(String orderNum)
	{
		this.orderNum = orderNum;
	}

	public boolean isEnabled()
	{
		return enabled;
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	public boolean isPinned()
	{
		return pinned;
	}

	public void setPinned(boolean pinned)
	{
		this.pinned = pinned;
	}
	
	/**
	 * True only when menuIdx is exactly one of "1" to "6" or "8". For example, "7", " 1" or null
	 * all give false.
	 */
	public boolean isStandardMenu()
	{
		boolean ret = false;
		
		if( menuIdx != null )
		{
			ret = (menuIdx.equals("1") || menuIdx.equals("2") || menuIdx.equals("3") || menuIdx.equals("4") ||
				menuIdx.equals("5") || menuIdx.equals("6") || menuIdx.equals("8"));			
		}
		
		return ret;
	}
}
