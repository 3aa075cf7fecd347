/*
 * Holds game settings read from a JSON object: fromJson reads each key in a fixed order and passes
 * it to the matching setter. Every setter returns early on null, so a key that is missing keeps
 * the field's previous value rather than clearing it. The two counts arrive as strings and are
 * converted with AppUtils.parseIntSafe. reset puts back the same empty strings and zeros as the
 * field initializers.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;
import org.selrivo.AppUtils;

/*
 * 游戏设置
 */
public class GameConfig {
	private String gameIdx = "";
	private int circleCount = 0;
	private int nutsPerClick = 0;
	private String servicePhone = "";
	private String serviceQq = "";
	private String downloadUrlAndroid = "";
	
	
	public String getGameIdx() {
		return gameIdx;
	}
	public void setGameIdx(String gameIdx) {
		if(gameIdx==null)return;
		this.gameIdx = gameIdx;
	}
	public int getCircleCount() {
		return circleCount;
	}
	/**
	 * The count arrives as text and is converted by AppUtils.parseIntSafe; a null argument leaves
	 * the old count in place.
	 */
	public void setCircleCount(String circleCount) {
		if(circleCount==null)return;
		this.circleCount = AppUtils.parseIntSafe(circleCount);
	}
	public int getNutsPerClick() {
		return nutsPerClick;
	}
	public void setNutsPerClick(String nutsPerClick) {
		if(nutsPerClick==null)return;
		this.nutsPerClick = AppUtils.parseIntSafe(nutsPerClick);
	}
	public String getServicePhone() {
		return servicePhone;
	}
	public void setServicePhone(String servicePhone) {
		if(servicePhone==null)return;
		this.servicePhone = servicePhone;
	}
	public String getServiceQq() {
		return serviceQq;
	}

	public void setServiceQq(String serviceQq) {
		if(serviceQq==null)return;
		this.serviceQq = serviceQq;
	}
	public String getDownloadUrlAndroid() {
		return downloadUrlAndroid;
	}
	public void setDownloadUrlAndroid(String downloadUrlAndroid) {
		if(downloadUrlAndroid==null)return;
		this.downloadUrlAndroid = downloadUrlAndroid;
	}
	/**
	 * The String casts throw ClassCastException when json-simple gives a non-string, such as a
	 * Long for a bare number. The empty catch then stops at that key: fields set before it keep
	 * their new values and later ones stay unchanged.
	 */
	public void fromJson(JSONObject obj){
		if(obj==null)return;
		
		try{
			setGameIdx((String)obj.get("gameIdx"));
			setCircleCount((String)obj.get("circleCount"));
			setNutsPerClick((String)obj.get("nutsPerClick"));
			setServicePhone((String)obj.get("servicePhone"));
			// The JSON keys differ from the field names here ("serviceQQ", "downURL_android"), so
			// a rename must change the key string, not just the setter.
			setServiceQq((String)obj.get("serviceQQ"));
			setDownloadUrlAndroid((String)obj.get("downURL_android"));
		}catch(Exception ex){
			
		}
	}
	
	public void reset(){
		gameIdx = "";
		circleCount = 0;
		nutsPerClick = 0;
		servicePhone = "";
		serviceQq = "";
		downloadUrlAndroid = "";
	}
}
