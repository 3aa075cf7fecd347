/*
 * Holds a photo's code, file name, registration date and URL. fromJson fills the first three from
 * JSON, and the URL is only set separately.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;

public class Photo {
	private String photoIdx = "";
	private String photoFileName = "";
	private String regDate = "";
	private String photoUrl = "";
	
	public Photo()
	{
		
	}
	
	public void setPhotoIdx(String photoIdx) {
		if (photoIdx != null)
			this.photoIdx = photoIdx;
	}
	public String getPhotoFileName() {
		return photoFileName;
	}
	public void setPhotoFileName(String photoFileName) {
		if (photoFileName != null)
			this.photoFileName = photoFileName;
	}
	public void setRegDate(String regDate) {
		if (regDate != null)
			this.regDate = regDate;
	}
	public String getPhotoUrl() {
		return photoUrl;
	}
	/**
	 * Unlike the other setters, this one accepts null, so getPhotoUrl can return null afterwards.
	 */
	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}
	
	/**
	 * photoUrl is not read from the JSON, so it keeps its current value.
	 */
	public void fromJson(JSONObject obj)
	{
		if (obj==null) return;
			
		setPhotoIdx((String)obj.get("photoIdx"));
		setPhotoFileName((String)obj.get("photoFileName"));
		setRegDate((String)obj.get("regDate"));
	}
}
