/*
 * Holds one prize-wheel slot parsed from JSON: a status string, a bean cost, multiPart, a float
 * reward, a position and a pointer. fromJson sets each field through a setter that skips null and
 * converts the text with an AppUtils parse helper. A failed String cast is caught, leaving that
 * key and the keys after it unchanged. reset restores the initializer values, including position
 * 1.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;
import org.selrivo.AppUtils;

/*
 * 幸运大转盘奖池
 */
public class WheelSlot {
	private String status = "";
	private int useBeans = 0;
	private int multiPart = 0;
	private float rewards = 0;
	/**
	 * Defaults to 1, not 0, and reset restores 1; a slot with no "position" key reports 1.
	 */
	private int position = 1;
	private int pointer = 0;

	public WheelSlot(){
		
	}
	
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		if(status==null)return;
		this.status = status;
	}
	public int getPosition() {
		return position;
	}
	public void setPosition(String position) {
		if(position==null)return;
		this.position = AppUtils.parseIntSafe(position);
	}
	public void setUseBeans(String useBeans) {
		if(useBeans==null)return;
		this.useBeans = AppUtils.parseIntSafe(useBeans);
	}
	public void setMultiPart(String multiPart) {
		if(multiPart==null)return;
		this.multiPart = AppUtils.parseIntSafe(multiPart);
	}

	public float getRewards() {
		return rewards;
	}

	/**
	 * Parsed with AppUtils.parseFloatSafe, so the reward is held as a float, unlike the int-valued
	 * fields.
	 */
	public void setRewards(String rewards) {
		if(rewards==null)return;
		this.rewards = AppUtils.parseFloatSafe(rewards);
	}

	public int getPointer() {
		return pointer;
	}

	public void setPointer(String pointer) {
		if(pointer==null)return;
		this.pointer = AppUtils.parseIntSafe(pointer);
	}

	public void fromJson(JSONObject obj){
		if(obj==null)return;
		// Keys are read in a different order from the field declarations; with a failed cast, only
		// the keys before it in this list are updated.
		try{
			setStatus((String)obj.get("status"));
			setMultiPart((String)obj.get("multiPart"));
			setRewards((String)obj.get("rewards"));
			setUseBeans((String)obj.get("useBeans"));
			setPosition((String)obj.get("position"));
			setPointer((String)obj.get("pointer"));
		}catch(Exception ex){
			
		}
	}
	
	public void reset(){
		status = "";
		useBeans = 0;
		multiPart = 0;
		rewards = 0;
		position = 1;
		pointer = 0;
	}
}
