/*
 * Holds five integer values parsed from strings, set one at a time through the String setters or
 * all at once by fromJson, and cleared by reset. Each setter ignores null, so a key missing from
 * the JSON keeps the earlier value.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;
import org.selrivo.AppUtils;

public class AccountBindings {
	
	private int phone = 0;
	private int qq = 0;
	private int taobao = 0;
	private int caifutong = 0;
	private int mxhBack = 0;
	
	public int getPhone() {
		return phone;
	}
	
	/**
	 * If parseIntSafe throws NumberFormatException, the field falls back to 0. A null argument
	 * leaves the field untouched.
	 */
	public void setPhone(String phone) {
		if(phone != null) {
			try {
				this.phone = AppUtils.parseIntSafe(phone);
			}
			catch(NumberFormatException exp) {
				this.phone = 0;
			}
		}
	}
	
	public int getQq() {
		return qq;
	}
	
	public void setQq(String qq) {
		if(qq != null) {
			try {
				this.qq = AppUtils.parseIntSafe(qq);
			}
			catch(NumberFormatException exp) {
				this.qq = 0;
			}
		}
	}
	
	public int getTaobao() {
		return taobao;
	}
	
	public void setTaobao(String taobao) {
		if(taobao != null) {
			try {
				this.taobao = AppUtils.parseIntSafe(taobao);
			}
			catch(NumberFormatException exp) {
				this.taobao = 0;
			}
		}
	}
	
	public int getCaifutong() {
		return caifutong;
	}
	
	public void setCaifutong(String caifutong) {
		if(caifutong != null) {
			try {
				this.caifutong = AppUtils.parseIntSafe(caifutong);
			}
			catch(NumberFormatException exp) {
				this.caifutong = 0;
			}
		}
	}
	
	public void setMxhBack(String mxhBack) {
		if(mxhBack != null) {
			try {
				this.mxhBack = AppUtils.parseIntSafe(mxhBack);
			}
			catch(NumberFormatException exp) {
				this.mxhBack = 0;
			}
		}
	}
	
	/**
	 * Each value is cast to String, so a JSON number under one of these keys raises
	 * ClassCastException. Earlier values are not cleared first, so an instance that is reused
	 * needs reset first to drop stale values.
	 */
	public void fromJson(JSONObject jObj) {
		if(jObj == null) return;
		
		this.setPhone((String) jObj.get("phone"));
		this.setQq((String) jObj.get("qq"));
		this.setTaobao((String) jObj.get("taobao"));
		this.setCaifutong((String) jObj.get("caifutong"));
		this.setMxhBack((String) jObj.get("mxhBack"));
	}
	
	public void reset() {
		phone = 0;
		qq = 0;
		taobao = 0;
		caifutong = 0;
		mxhBack = 0;
	}
}
