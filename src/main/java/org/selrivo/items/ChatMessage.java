/*
 * Carries one chat message together with data about the member it concerns, built from JSON by
 * fromJson. All values arrive as strings: the sex flag, the coordinates and the message type are
 * converted to boolean, double and int on the way in, and the other fields stay text. Each setter
 * skips null, so a key absent from the JSON keeps its field at the previous value or the default.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;
import org.selrivo.AppUtils;

public class ChatMessage {
	private String memberIdx = "";	// 成员代码
	private String memberName = "";	// 成员名称，可能是别名
	private boolean sexFlag = true;	// 性别，"1" 时为 false
	
	private double longitude = 0;		// 经度
	private double latitude = 0;		// 纬度
	
	private String msgIdx = "";			// 消息代码
	private String msgContent = "";		// 消息内容
	private String msgDate = "";		// 消息时间
	private String senderIdx = "";		// 发送者代码 
	private String recvIdx = "";		// 接收者代码
	
	private int msgType = 0;	// 消息类型
	
	public ChatMessage()
	{
		
	}
	
	public String getMemberIdx() {
		return memberIdx;
	}
	public void setMemberIdx(String memberIdx) {
		if (memberIdx != null)
			this.memberIdx = memberIdx;
	}
	public String getMemberName() {
		return memberName;
	}
	public void setMemberName(String memberName) {
		if (memberName != null)
			this.memberName = memberName;
	}
	public boolean isSexFlag() {
		return sexFlag;
	}
	/**
	 * A null value leaves the flag as it was. "1" gives false, and any other string, including ""
	 * or "0", gives true.
	 */
	public void setSexFlag(String value) {
		if (value == null) return;
		if (value.equals("1"))
			sexFlag = false;
		else
			sexFlag = true;
	}
	public double getLongitude() {
		return longitude;
	}
	/**
	 * The text is converted by AppUtils.parseDoubleSafe and only the double is kept, so "116.4" is
	 * stored as 116.4.
	 */
	public void setLongitude(String value) {
		if (value != null)
			longitude = AppUtils.parseDoubleSafe(value);
	}
	public double getLatitude() {
		return latitude;
	}
	public void setLatitude(String value) {
		if (value != null)
			latitude = AppUtils.parseDoubleSafe(value);
	}
	public void setMsgIdx(String msgIdx) {
		if (msgIdx != null)
			this.msgIdx = msgIdx;
	}
	public void setMsgContent(String msgContent) {
		if (msgContent != null)
			this.msgContent = msgContent;
	}
	public void setMsgDate(String msgDate) {
		if (msgDate != null)
			this.msgDate = msgDate;
	}
	public void setSenderIdx(String senderIdx) {
		if (senderIdx != null)
			this.senderIdx = senderIdx;
	}
	public void setRecvIdx(String recvIdx) {
		if (recvIdx != null)
			this.recvIdx = recvIdx;
	}
	/**
	 * The type is stored as an int through AppUtils.parseIntSafe, so "3" becomes 3.
	 */
	public void setMsgType(String value) {
		if (value != null)
			msgType = AppUtils.parseIntSafe(value);
	}
	
	/**
	 * The first five keys describe the member and the rest describe the message. Each setter
	 * touches only its own field, so their order does not matter. Every value must be a JSON
	 * string, because the String casts would throw for numbers or booleans.
	 */
	public void fromJson(JSONObject obj)
	{
		if (obj==null) return;
			
		setMemberIdx((String)obj.get("memberIdx"));
		setMemberName((String)obj.get("memberName"));
		setSexFlag((String)obj.get("memberSex"));
		setLongitude((String)obj.get("longitude"));
		setLatitude((String)obj.get("latitude"));
		
		setMsgIdx((String)obj.get("msgIdx"));
		setMsgContent((String)obj.get("msgContent"));
		setMsgDate((String)obj.get("msgDate"));
		setSenderIdx((String)obj.get("senderIdx"));
		setRecvIdx((String)obj.get("recvIdx"));
		setMsgType((String)obj.get("msgType"));
	}
}
