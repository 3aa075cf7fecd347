/*
 * Pairs member identity strings read from JSON with view-side state: a checked flag and an
 * ImageView reference. fromJson never touches these two, so they survive a reload from JSON.
 */
package org.selrivo.items;

import android.widget.ImageView;

import org.json.simple.JSONObject;

public class MemberBadge {
	
	private String memberIdx = "";
	private String memberName = "";
	private String aliasName = "";
	private boolean checked = false;
	/**
	 * Holds a reference to a view, so a badge that outlives the view keeps that view reachable.
	 */
	private ImageView avatarView = null;
	
	public String getMemberIdx() {
		return memberIdx;
	}

	public void setMemberIdx(String memberIdx) {
		if(memberIdx != null) {
			this.memberIdx = memberIdx;
		}
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		if(memberName != null) {
			this.memberName = memberName;
		}
	}

	public String getAliasName() {
		return aliasName;
	}

	public void setAliasName(String aliasName) {
		if(aliasName != null) {
			this.aliasName = aliasName;
		}
	}
	
	public boolean isChecked() {
		return checked;
	}
	
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
	
	public ImageView getAvatarView() {
		return avatarView;
	}
	
	public void setAvatarView(ImageView avatarView) {
		this.avatarView = avatarView;
	}
	
	/**
	 * The three keys map one-to-one onto same-named fields, and null values leave the fields as
	 * they were.
	 */
	public void fromJson(JSONObject jObj) {
		if(jObj == null) return;
		
		setMemberIdx((String) jObj.get("memberIdx"));
		setMemberName((String) jObj.get("memberName"));
		setAliasName((String) jObj.get("aliasName"));
	}
}
