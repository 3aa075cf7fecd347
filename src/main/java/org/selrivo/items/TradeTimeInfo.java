/*
 * Stores six string values read from the JSON keys t_data, t_down, t_add, t_buy, t_phone and
 * t_lock. These keys differ from the names of the fields they fill.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;

public class TradeTimeInfo {
	private String data;
	private String download;
	private String add;
	private String buy;
	private String phone;
	private String lock;
	
	public TradeTimeInfo()
	{
		data = "";
		download = "";
		add = "";
		buy = "";
		phone = "";
		lock = "";
	}
	
	public void setData(String data)
	{
		if(data != null) {
			this.data = data;
		}
	}
	
	public void setDownload(String download)
	{
		if(download != null) {
			this.download = download;
		}
	}
	
	public void setAdd(String add)
	{
		if(add != null) {
			this.add = add;
		}
	}
	
	public void setBuy(String buy)
	{
		if(buy != null) {
			this.buy = buy;
		}
	}
	
	public void setPhone(String phone)
	{
		if(phone != null) {
			this.phone = phone;
		}
	}
	
	public void setLock(String lock)
	{
		if(lock != null) {
			this.lock = lock;
		}
	}
	
	/**
	 * Missing keys leave fields unchanged because the setters skip null. Calling clear first gives
	 * a fresh result instead of a merge with earlier values.
	 */
	public void fromJson(JSONObject jsonObject)
	{
		if(jsonObject != null) 
		{
			setData((String)jsonObject.get("t_data"));
			setDownload((String)jsonObject.get("t_down"));
			setAdd((String)jsonObject.get("t_add"));
			setBuy((String)jsonObject.get("t_buy"));
			setPhone((String)jsonObject.get("t_phone"));
			setLock((String)jsonObject.get("t_lock"));
		}
	}
	
	public void clear()
	{
		data = "";
		download = "";
		add = "";
		buy = "";
		phone = "";
		lock = "";
	}
}
