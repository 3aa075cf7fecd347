/*
 * Represents a message or conversation row built from JSON whose key names vary. fromJson reads
 * alternative keys for the same field, so whichever one is present fills it. Besides the JSON
 * data, the row carries the list states selected and active, which only the boolean setters
 * change.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;
import org.selrivo.AppUtils;

public class Message2 {
	
	private String msgIdx = "";
	private String msgContent = "";
	private String content = "";
	private String msgDate = "";
	private String senderName = "";
	private String senderIdx = "";
	private String partnerName = "";
	private String partnerIdx = "";
	/**
	 * Parsed from the isFriendRequest key; the int overload lets callers set it directly.
	 */
	private int friendRequest = 0;
	private boolean selected = false;
	private boolean active = false;
	private String aliasName = "";
	private String msgType = "";
	private String data = "";
	
	
	/**
	 * Stores the argument unchecked, unlike the other String setters, so fromJson makes data null
	 * when the data key is absent.
	 */
	public void setData(String data) {
		this.data = data;
	}

	public String getMsgIdx() {
		return msgIdx;
	}

	public void setMsgIdx(String msgIdx) {
		if(msgIdx != null) {
			this.msgIdx = msgIdx;
		}
	}

	public String getMsgContent() {
		return msgContent;
	}

	public void setMsgContent(String msgContent) {
		if(msgContent != null) {
			this.msgContent = msgContent;
		}
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		if(content != null) {
			this.content = content;
		}
	}

	public String getMsgDate() {
		return msgDate;
	}

	public void setMsgDate(String msgDate) {
		if(msgDate != null) {
			this.msgDate = msgDate;
		}
	}

	public String getSenderName() {
		return senderName;
	}

	public void setSenderName(String senderName) {
		if(senderName != null) {
			this.senderName = senderName;
		}
	}

	public String getSenderIdx() {
		return senderIdx;
	}

	public void setSenderIdx(String senderIdx) {
		if(senderIdx != null) {
			this.senderIdx = senderIdx;
		}
	}

	public String getPartnerName() {
		return partnerName;
	}

	public void setPartnerName(String partnerName) {
		if(partnerName != null) {
			this.partnerName = partnerName;
		}
	}

	public String getPartnerIdx() {
		return partnerIdx;
	}

	public void setPartnerIdx(String partnerIdx) {
		if(partnerIdx != null) {
			this.partnerIdx = partnerIdx;
		}
	}

	public int getFriendRequest() {
		return friendRequest;
	}

	/**
	 * Any exception parseIntSafe throws is not caught here and propagates out through fromJson.
	 */
	public void setFriendRequest(String friendRequest) {
		if(friendRequest != null) {
			this.friendRequest = AppUtils.parseIntSafe(friendRequest);
		}
	}

	public void setFriendRequest(int friendRequest) {
		this.friendRequest = friendRequest;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public void setAliasName(String aliasName) {
		if(aliasName != null) {
			this.aliasName = aliasName;
		}
	}

	public String getAliasName() {
		return aliasName;
	}

	public void setMsgType(String msgType) {
		if(msgType != null) {
			this.msgType = msgType;
		}
	}

	public String getMsgType() {
		return msgType;
	}

	public void fromJson(JSONObject jObj) {
		if(jObj == null) return;
		
		// The order decides precedence: within each pair the later key wins when both are present,
		// because the setter drops null. For example, with content "hi" and msgContent "x",
		// msgContent ends as "hi"; with only msgContent it stays "x". The same holds for senderIdx
		// over senderMemberIdx, memberName over recverName and memberIdx over recverMemberIdx.
		setMsgIdx((String) jObj.get("msgIdx"));
		setMsgContent((String) jObj.get("msgContent"));
		setMsgContent((String) jObj.get("content"));
		setMsgDate((String) jObj.get("msgDate"));
		setSenderName((String) jObj.get("senderName"));
		setSenderIdx((String) jObj.get("senderMemberIdx"));
		setSenderIdx((String) jObj.get("senderIdx"));
		setPartnerName((String) jObj.get("recverName"));
		setPartnerIdx((String) jObj.get("recverMemberIdx"));
		setPartnerName((String) jObj.get("memberName"));
		setPartnerIdx((String) jObj.get("memberIdx"));
		setFriendRequest((String) jObj.get("isFriendRequest"));
		setAliasName((String) jObj.get("aliasName"));
		setMsgType((String) jObj.get("msgType"));
		setData((String) jObj.get("data"));
	}
}
