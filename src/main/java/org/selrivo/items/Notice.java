/*
 * Holds one notice or advert entry: number, title, date, content, type, a linked item described by
 * type, value and caption, a longer description and a read flag. fromJson fills these from string
 * values and maps the view status to the read flag. reset restores the empty defaults and marks
 * the notice unread.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;

public class Notice {
	
	private String noticeIdx = "";		//通知编号
	private String title = "";			//通知说明
	private String noticeDate = "";		//通知日期
	private String content = "";		//通知内容
	private String noticeType = "";		//通知类型
	
	private String linkType = "";		//关联内容的类型
	private String linkValue = "";		//关联内容的数值
	private String linkCaption = "";	//连接说明
	
	private String description = "";	//通知描述，详细内容
	
	private boolean unread = true;	    // true: 未读，false：已读
	
	public Notice()
	{
		
	}
	
	public String getNoticeIdx() {
		return noticeIdx;
	}

	public void setNoticeIdx(String noticeIdx) {
		if (noticeIdx != null)
			this.noticeIdx = noticeIdx;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		if (title != null)
			this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		if (content != null)
			this.content = content;
	}

	public String getNoticeType() {
		return noticeType;
	}

	public void setNoticeType(String noticeType) {
		if (noticeType != null)
			this.noticeType = noticeType;
	}

	public String getNoticeDate() {
		return noticeDate;
	}

	public void setNoticeDate(String noticeDate) {
		if (noticeDate != null)
			this.noticeDate = noticeDate;
	}

	public String getLinkType() {
		return linkType;
	}

	public void setLinkType(String linkType) {
		if (linkType != null)
			this.linkType = linkType;
	}

	public String getLinkValue() {
		return linkValue;
	}

	public void setLinkValue(String linkValue) {
		if (linkValue != null)
			this.linkValue = linkValue;
	}

	public String getLinkCaption() {
		return linkCaption;
	}

	public void setLinkCaption(String linkCaption) {
		if (linkCaption != null)
			this.linkCaption = linkCaption;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		if (description != null)
			this.description = description;
	}
	
	public boolean isUnread() {
		return unread;
	}

	public void setUnread(boolean unread) {
		this.unread = unread;
	}
	
	/**
	 * The sense is inverted: "0" means unread, so "1" makes isUnread return false. Null leaves the
	 * flag as it was.
	 */
	public void setUnread(String value) {
		if (value == null) return;
		if (value.equals("0"))
			unread = true;		// 0: 未读
		else
			unread = false;		// 其他：已读
	}
	
	/**
	 * The read state comes from the key "viewStatus". Missing keys keep earlier values, so call
	 * reset first if the object is being reused. An advert's file list (request 14) names the
	 * number and title advertIdx and advertTitle.
	 */
	public void fromJson(JSONObject obj)
	{
		if (obj==null) return;
			
		setNoticeIdx((String)obj.get("noticeIdx"));
		setTitle((String)obj.get("title"));
		// When "advertIdx" is present, it replaces the number just read from "noticeIdx". When it
		// is absent, the noticeIdx value stays, because the setter ignores null.
		setNoticeIdx((String)obj.get("advertIdx"));
		// The same precedence applies here: "advertTitle" wins over "title" whenever both exist.
		setTitle((String)obj.get("advertTitle"));
		setNoticeType((String)obj.get("noticeType"));
		setContent((String)obj.get("content"));
		setNoticeDate((String)obj.get("noticeDate"));
		setLinkType((String)obj.get("linkType"));
		setLinkValue((String)obj.get("linkValue"));
		setLinkCaption((String)obj.get("linkCaption"));
		setDescription((String)obj.get("description"));
		
		setUnread((String)obj.get("viewStatus"));
	}

	public void reset() {
		noticeIdx = "";		//通知编号
		title = "";			//通知说明
		noticeDate = "";		//通知日期
		content = "";		//通知内容
		noticeType = "";		//通知类型
		
		linkType = "";		//关联内容的类型
		linkValue = "";		//关联内容的数值
		linkCaption = "";	//连接说明
		
		description = "";	//通知描述，详细内容
		
		unread = true;	// true: 未读，false：已读
	}
}
