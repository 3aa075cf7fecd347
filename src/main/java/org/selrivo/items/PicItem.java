/*
 * Pairs a picture name read from JSON with a selection flag and an optional ImageView. fromJson
 * sets only picName; the flag and the view are set by callers through their setters.
 */
package org.selrivo.items;

import android.widget.ImageView;

import org.json.simple.JSONObject;

public class PicItem {
	private String picName = "";
	private boolean selected = false;
	/**
	 * Holds a reference to an Android view, null until setImageView is called; fromJson and the
	 * other setters never change it.
	 */
	private ImageView imageView = null;

	
	public String getPicName() {
		return picName;
	}
	public void setPicName(String picName) {
		if(picName==null)return;
		this.picName = picName;
	}
	
	public boolean isSelected() {
		return selected;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	
	public ImageView getImageView() {
		return imageView;
	}
	public void setImageView(ImageView imageView) {
		this.imageView = imageView;
	}
	
	public void fromJson(JSONObject obj){
		if(obj==null)return;
		setPicName((String)obj.get("picName"));
	}
}
