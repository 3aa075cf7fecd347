/*
 * Holds one game entry from JSON: four string fields plus a list of image URL strings taken from
 * the "gameImage" array. fromJson sets the strings and then calls loadImages. reset clears the
 * four strings but leaves imageUrls as it is.
 */
package org.selrivo.items;

import java.util.ArrayList;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/*
 * 微游戏
 */
public class GameItem {
	private String gameUserCount = "";
	private String gameName = "";
	private String remark = "";
	private String downloadUrl = "";
    private ArrayList imageUrls = new ArrayList();
	
	
	public String getGameUserCount() {
		return gameUserCount;
	}
	public void setGameUserCount(String gameUserCount) {
		if(gameUserCount==null)return;
		this.gameUserCount = gameUserCount;
	}
	public String getGameName() {
		return gameName;
	}
	public void setGameName(String gameName) {
		if(gameName==null)return;
		this.gameName = gameName;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		if(remark==null)return;
		this.remark = remark;
	}
	public String getDownloadUrl() {
		return downloadUrl;
	}
	public void setDownloadUrl(String downloadUrl) {
		if(downloadUrl==null)return;
		this.downloadUrl = downloadUrl;
	}
	/**
	 * Returns the internal list itself, not a copy, so the caller sees later changes made by
	 * loadImages.
	 */
	public ArrayList getImageUrls() {
		return this.imageUrls;
	}
	/**
	 * obj must not be null; fromJson checks this before calling. When "gameImage" is absent the
	 * old URLs are kept. Otherwise the same list is cleared and refilled, and each element must be
	 * a JSON object. An element without "imageURL" adds null. A non-object element throws, leaving
	 * only the URLs added before it.
	 */
	public void loadImages(JSONObject obj){
    	JSONArray list = (JSONArray)obj.get("gameImage");
    	if(list==null)return;
    	this.imageUrls.clear();
    	JSONObject jsonObject;
    	for(int i = 0;i<list.size();i++){
    		jsonObject = (JSONObject)list.get(i);
    		this.imageUrls.add((String)jsonObject.get("imageURL"));
    	}
	}
	
	public void fromJson(JSONObject obj){
		if(obj==null)return;
		
		try{
			setGameUserCount((String)obj.get("gameUserCount"));
			setGameName((String)obj.get("gameName"));
			setRemark((String)obj.get("remark"));
			setDownloadUrl((String)obj.get("downURL_android"));
			loadImages(obj);
		}catch(Exception ex){
			
		}
	}
	
	public void reset(){
		gameUserCount = "";
		gameName = "";
		remark = "";
		downloadUrl = "";
	}
}
