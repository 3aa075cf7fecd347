/*
 * Public-field record read from JSON. Several keys differ from the field names (imgPath, defPath,
 * cond), and level and orderNum are converted through objectToInt.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;
import org.selrivo.AppUtils;

public class Event {
	
	public String type = "";
	public String title = "";
	public String content = "";
	public String imagePath = "";
	public String defaultPath = "";
	public String condition = "";
	public int level;
	public int orderNum = 0;
		
	/**
	 * There is no null guard, so a null jObj throws NullPointerException at the first get.
	 */
	public void fromJson(JSONObject jObj) {
		type = AppUtils.toStringSafe(jObj.get("type"));
		title = AppUtils.toStringSafe(jObj.get("title"));
		content = AppUtils.toStringSafe(jObj.get("content"));
		imagePath = AppUtils.toStringSafe(jObj.get("imgPath"));
		defaultPath = AppUtils.toStringSafe(jObj.get("defPath"));
		condition = AppUtils.toStringSafe(jObj.get("cond"));
		level = AppUtils.objectToInt(jObj.get("level"));
		orderNum = AppUtils.objectToInt(jObj.get("orderNum"));
	}
}
