/*
 * Holds one action-feed entry. populateFromJson fills it from a JSON object and writeToParcel
 * sends it between Android components. Most keys pass through the setters, so setLogDate's
 * formatting and setLogs' copying also apply when loading from JSON. That method also fills the
 * two fixed six-slot arrays and builds one ActionLogItem per element of the logs array. The
 * selection and local flags, note, tag and extraValues are set only from outside, and
 * writeToParcel carries none of them or the logs.
 */
package org.selrivo.items;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.selrivo.AppUtils;

public class ActionDynamicItem implements Parcelable {
	private String actionIdx = "";
	private String relativeIdx = "";
	private String typeVal = "";
	private String hint = "";
	private String title = "";
	private String content = "";
	String logDate = "";
	private String imagePath = "";
	private String linkUrl = "";
	private String memberIdx ="";
	private String memberName = "";
	private String logCount ="";
	private String likeCount="";
	
	public String refuseCount = "";
	private String isLike="";
	public String isRefuse = "";
	/**
	 * Six slots whose positions line up with the six medal keys read in populateFromJson. The
	 * empty-string defaults hold until that method replaces the whole array.
	 */
	public String[] medals = new String[]{"", "", "", "", "", ""};
	/**
	 * Same six-slot layout as medals, index for index, filled from the matching img keys.
	 */
	public String[] images = new String[]{"", "", "", "", "", ""};
	
	/**
	 * Raw list that populateFromJson fills with ActionLogItem objects. It stays null until setLogs
	 * receives a non-null list.
	 */
	private ArrayList logs;
	public String[] extraValues;
	public String note = "";
	public String tag = "";
	
	private boolean selected = false;
	private boolean local = false;
	public boolean isSelected(){
		return selected;
	}
	
	public void setSelected( boolean s ){
		selected = s;
	}
	
	public boolean isLocal(){
		return local;
	}
	
	public void setLocal( boolean l ){
		local = l;
	}
	
	public static final Parcelable.Creator CREATOR = new ActionDynamicItemCreator();
	
	public ActionDynamicItem(){		
	}

	public String getActionIdx() {
		return actionIdx;
	}

	public void setActionIdx(String actionIdx) {
		this.actionIdx = actionIdx;
	}

	public String getRelativeIdx() {
		return relativeIdx;
	}

	public void setRelativeIdx(String relativeIdx) {
		this.relativeIdx = relativeIdx;
	}


	/**
	 * typeVal is kept as the raw string and parsed with AppUtils.parseIntSafe on every call, so
	 * the parcel carries the original text rather than the number.
	 */
	public int getTypeVal() {
		return AppUtils.parseIntSafe(typeVal);
	}

	public void setTypeVal(String typeVal) {
		this.typeVal = typeVal;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getLogDate() {
		return logDate;
	}

	/**
	 * Stores the output of AppUtils.formatChatTime, not the input, so getLogDate and writeToParcel
	 * both see the formatted text.
	 */
	public void setLogDate(String logDate) {
		this.logDate = AppUtils.formatChatTime(logDate);
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public String getMemberIdx() {
		return memberIdx;
	}

	public void setMemberIdx(String memberIdx) {
		this.memberIdx = memberIdx;
	}

	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public void setLogCount(String logCount) {
		this.logCount = logCount;
	}

	public String getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(String likeCount) {
		this.likeCount = likeCount;
	}
	
	

	public String getIsLike() {
		return isLike;
	}

	public void setIsLike(String isLike) {
		this.isLike = isLike;
	}

	public ArrayList getLogs() {
		return logs;
	}

	/**
	 * Copies the elements into a fresh list, so later changes to the caller's list do not reach
	 * this item. A null argument leaves the current list unchanged.
	 */
	public void setLogs(ArrayList logs) {
		if( logs != null ){
			this.logs = new ArrayList();
			this.logs.addAll(logs);
		}
	}

	/**
	 * Each value read with a (String) cast must be a string or absent, because a value of another
	 * JSON type throws ClassCastException. A null json leaves every field as it was.
	 */
	public void populateFromJson( JSONObject json ){
		if( json != null ){
			setActionIdx( (String)json.get("actionIdx") );
			setRelativeIdx( (String)json.get("relativeIdx") );
			setTypeVal( (String)json.get("typeVal") );
			setHint((String)json.get("hint"));			
			setTitle((String)json.get("title"));
			setContent((String)json.get("content"));
			setLogDate((String)json.get("logDate"));
			setImagePath((String)json.get("imagePath"));
			setLinkUrl( (String)json.get("linkUrl"));
			setMemberIdx((String)json.get("memberIdx"));
			setMemberName((String)json.get("memberName"));
			setLogCount((String)json.get("logCount"));
			setLikeCount((String)json.get("likeCount"));
			setIsLike((String)json.get("isLike"));

			// These two keys go through AppUtils.toStringSafe instead of a cast, so they accept
			// non-string values.
			this.refuseCount = AppUtils.toStringSafe(json.get("refuseCount"));
			this.isRefuse = AppUtils.toStringSafe(json.get("isRefuse"));
			
			// A new array replaces the old one instead of being written into, so an array handed
			// out earlier keeps its old contents.
			this.medals = new String[6];
			medals[0] = AppUtils.toStringSafe(json.get("medalYaoqing"));
			medals[1] = AppUtils.toStringSafe(json.get("medalNengliang"));
			medals[2] = AppUtils.toStringSafe(json.get("medalFund"));
			medals[3] = AppUtils.toStringSafe(json.get("medalYinlian"));
			medals[4] = AppUtils.toStringSafe(json.get("medalYunkuangji"));
			medals[5] = AppUtils.toStringSafe(json.get("medalShouhuan"));
			
			this.images = new String[6];
			images[0] = AppUtils.toStringSafe(json.get("imgYaoqing"));
			images[1] = AppUtils.toStringSafe(json.get("imgNengliang"));
			images[2] = AppUtils.toStringSafe(json.get("imgFund"));
			images[3] = AppUtils.toStringSafe(json.get("imgYinlian"));
			images[4] = AppUtils.toStringSafe(json.get("imgYunkuangji"));
			images[5] = AppUtils.toStringSafe(json.get("imgShouhuan"));
			
			// Each element of the logs array must be a JSON object. Each one becomes one
			// ActionLogItem, kept in the same order.
			JSONArray arr = (JSONArray)json.get("logs");
			ArrayList logs = new ArrayList();
			for( int i = 0; i < arr.size(); i++ ){
				JSONObject obj = (JSONObject)arr.get(i);
				ActionLogItem it = new ActionLogItem();
				it.populateFromJson( obj );
				logs.add( it );
			}
			setLogs( logs );
			// Clearing the local list does not touch the stored logs, because setLogs already
			// copied its elements into this.logs.
			logs.clear();
		}
	}

	public int describeContents() {
		return 0;
	}
	
	/**
	 * Writes sixteen strings, then the medals array, then the images array. A reader must consume
	 * them in exactly this order.
	 */
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString( actionIdx );
		parcel.writeString( relativeIdx );
		parcel.writeString( typeVal );
		parcel.writeString( hint );
		parcel.writeString( title );
		parcel.writeString( content );
		parcel.writeString( logDate );
		parcel.writeString( imagePath );
		parcel.writeString( linkUrl );
		parcel.writeString( memberIdx );
		parcel.writeString( memberName );
		parcel.writeString( logCount );
		parcel.writeString( likeCount );
		parcel.writeString( isLike );
		parcel.writeString(refuseCount);
		parcel.writeString(isRefuse);
		parcel.writeStringArray(medals);
		parcel.writeStringArray(images);
	}	
}
