/*
 * One help item with a title, detail text and a numeric category, loaded by fromJson. Null values
 * are ignored, so absent keys keep the defaults of empty text and type 0.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;
import org.selrivo.AppUtils;

public class HelpEntry {
	private String title = "";
	private String detail = "";
	private int type = 0;	// 帮助类别
	
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		if (title != null)
			this.title = title;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		if (detail != null)
			this.detail = detail;
	}

	public int getType() {
		return type;
	}

	/**
	 * The category text is converted with AppUtils.parseIntSafe, so "2" gives type 2.
	 */
	public void setType(String value) {
		if (value != null)
			type = AppUtils.parseIntSafe(value);
	}

	public HelpEntry()
	{
		
	}
	
	public void fromJson(JSONObject obj)
	{
		if (obj==null) return;
		
		setTitle((String)obj.get("title"));
		setDetail((String)obj.get("detail"));
		setType((String)obj.get("type"));
	}
}
