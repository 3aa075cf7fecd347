/*
 * Holds a member's profile, balances, status flags and two lists parsed from JSON. fromJson copies
 * the scalar fields through setters that skip null. It then parses "actionImages" and "medalInfo"
 * from JSON text into lists of ActionItem2 and Event objects. fromJsonFlags fills four
 * relationship flags from a separate object and overwrites them on every call. Several booleans
 * come from "0"/"1" strings with differing conventions, and numbers go through AppUtils parse
 * helpers.
 */
package org.selrivo.items;

import java.util.ArrayList;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.selrivo.AppUtils;

/*
 * 用户信息
 */
public class MemberInfo {

	private String memberIdx = "";
	private String memberName = "";;
	private String emailAddress = "";
	private String phoneNumber = "";
	/**
	 * Starts true, and setMale stores false only for "1"; any other non-null string, including "0"
	 * or "", gives true.
	 */
	private boolean male = true;
	private String address = "";
	private String birthday = "";
	private String signature = "";
	private String gradeName = "";
	private String aliasName = "";//昵称
	private double nuts = 0;
	private long integral = 0;
	private double rmb = 0;
	private double mxg = 0L;
	
	
	private double lockNuts = 0;
	private double lockRmb = 0;
	private double lockMxg = 0L;
	
	
	private long attraction = 0;
	private int cardStatus = 0;
	private boolean vipStatus = false;
	private int vipGrade = 0;
	private boolean angel = false;//是否是天使
	
	private int currentRank = 0;
	private int nextRank = 0;
	
	private boolean showMe;//不允许他人查询我
	private boolean showYou;//不允许我查询他人
	private boolean starMarked;//星标好友
	private boolean black;//黑名单
	private boolean friend;
	private int heartState = 0;
	
	/**
	 * Starts null; getActionImages returns null until fromJson successfully parses a list. The
	 * same holds for medalList.
	 */
	private ArrayList actionImages;
	private int actionCount = 0;
	private double totalRmb = 0;
	private String imgBack = "";
	
	//勋章系统
	private ArrayList medalList;
	

	
	
	public String getMemberIdx() {
		return memberIdx;
	}

	public void setMemberIdx(String memberIdx) {
		if(memberIdx==null)return;
		this.memberIdx = memberIdx;
	}
	public String getMemberName() {
		return memberName;
	}

	public void setMemberName(String memberName) {
		if(memberName==null)return;
		this.memberName = memberName;
	}
	
	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		if(signature==null)return;
		this.signature = signature;
	}
	
	public boolean isMale() {
		return male;
	}
	public void setMale(String value) {
		if(value==null)return;
		if(value.equals("1")){
			this.male = false;	
		}else{
			this.male = true;
		}
	}
	
	public void setEmailAddress(String value) {
		if(value==null)return;
		this.emailAddress = value;
	}
	public void setPhoneNumber(String value) {
		if(value==null)return;
		this.phoneNumber = value;
	}
	public void setAddress(String value) {
		if(value==null)return;
		this.address = value;
	}
	public void setBirthday(String value) {
		if(value==null)return;
		this.birthday = value;
	}
	
	public void setGradeName(String value) {
		if(value==null)return;
		this.gradeName = value;
	}
	
	public String getAliasName() {
		return aliasName;
	}

	public void setAliasName(String value) {
		if(value==null)return;
		this.aliasName = value;
	}
	
	public double getNuts() {
		return nuts;
	}
	public void setNuts(String value) {
		if(value==null)return;
		// If the parse throws NumberFormatException, nuts is set to 0 rather than left at its old
		// value. setIntegral behaves the same way.
		try{
			this.nuts = AppUtils.parseDoubleSafe(value);
		}catch(NumberFormatException ex){
			this.nuts = 0;
		}
	}
	
	public long getIntegral() {
		return integral;
	}
	public void setIntegral(String value) {
		if(value==null)return;
		try{
			this.integral = AppUtils.parseLongSafe(value);
		}catch(NumberFormatException ex){
			this.integral = 0;
		}
	}
	
	public void setRmb(String value) {
		if(value==null)return;
		this.rmb = AppUtils.parseDoubleSafe(value);
	}
	public void setLockNuts(String value) {
		if(value==null)return;
		this.lockNuts = AppUtils.parseDoubleSafe(value);
	}
	public void setLockRmb(String value) {
		if(value==null)return;
		this.lockRmb = AppUtils.parseDoubleSafe(value);
	}
	
	public long getAttraction() {
		return attraction;
	}
	public void setAttraction(String value) {
		if(value==null)return;
		this.attraction = AppUtils.parseLongSafe(value);
	}
	public void setAttraction(long value) {
		this.attraction = value;
	}
	
	public int getCurrentRank() {
		return currentRank;
	}
	public void setCurrentRank(String value) {
		if(value==null)return;
		this.currentRank = AppUtils.parseIntSafe(value);
	}
	public void setCurrentRank(int value) {
		this.currentRank = value;
	}
	
	
	public int getNextRank() {
		return nextRank;
	}
	public void setNextRank(String value) {
		if(value==null)return;
		this.nextRank = AppUtils.parseIntSafe(value);
	}
	public void setNextRank(int value) {
		this.nextRank = value;
	}
	
	public int getCardStatus() {
		return cardStatus;
	}
	public void setCardStatus(String value) {
		if(value==null)return;
		this.cardStatus = AppUtils.parseIntSafe(value);
	}
	
	/**
	 * Only "0" gives false; any other non-null text, such as "2" or "", makes vipStatus true.
	 */
	public void setVipStatus(String value) {
		if(value==null)return;
		if(value.equals("0")){
			this.vipStatus = false;	
		}else{
			this.vipStatus = true;
		}
	}
	public int getVipGrade() {
		return vipGrade;
	}
	public void setVipGrade(String value) {
		if(value==null)return;
		this.vipGrade = AppUtils.parseIntSafe(value);
	}
	
	public boolean isAngel() {
		return angel;
	}

	/**
	 * Same rule as vipStatus: only "0" clears angel; fromJson feeds it the "tianshi" key.
	 */
	public void setAngel(String value) {
		if(value==null)return;
		if(value.equals("0")){
			this.angel = false;	
		}else{
			this.angel = true;
		}
	}
	
	public double getMxg() {
		return mxg;
	}

	public void setMxg(String value) {
		if(value==null)return;
		this.mxg = AppUtils.parseDoubleSafe(value);
	}
	
	public void setLockMxg(String value) {
		if(value==null)return;
		this.lockMxg = AppUtils.parseDoubleSafe(value);
	}
	
	public ArrayList getActionImages() {
		return actionImages;
	}

	/**
	 * Stores a fresh copy of the argument, replacing the old list object. Later changes to the
	 * argument, such as the tmpList.clear() in fromJson, therefore do not touch the stored list.
	 */
	public void setActionImages(ArrayList value) {
		if(value==null)return;
		this.actionImages = new ArrayList();
		this.actionImages.addAll(value);
	}

	public int getActionCount() {
		return actionCount;
	}

	public void setActionCount(int value) {
		this.actionCount = value;
	}

	public double getTotalRmb() {
		return totalRmb;
	}
	public void setTotalRmb(String value) {
		if(value==null)return;
		this.totalRmb = AppUtils.parseDoubleSafe(value);
	}

	public String getImgBack() {
		return imgBack;
	}

	public void setImgBack(String value) {
		if(value==null)return;
		this.imgBack = value;
	}

	public ArrayList getMedalList() {
		return medalList;
	}

	/**
	 * Unlike setActionImages, this reuses the existing list and refills it, so a list already
	 * returned by getMedalList sees the new medals. Copying the contents is what keeps
	 * tmpList.clear() in fromJson from emptying it.
	 */
	public void setMedalList(ArrayList value) {
		if(value==null)return;
		if(medalList==null){
			medalList = new ArrayList();
		}else{
			medalList.clear();
		}
		medalList.addAll(value);
	}
	
	public boolean isShowMe() {
		return showMe;
	}

	public void setShowMe(boolean showMe) {
		this.showMe = showMe;
	}

	public boolean isShowYou() {
		return showYou;
	}

	public void setShowYou(boolean showYou) {
		this.showYou = showYou;
	}

	public boolean isStarMarked() {
		return starMarked;
	}

	public void setStarMarked(boolean starMarked) {
		this.starMarked = starMarked;
	}

	public boolean isBlack() {
		return black;
	}

	public void setBlack(boolean black) {
		this.black = black;
	}

	public boolean isFriend() {
		return friend;
	}

	public void setFriend(String value) {
		// The opposite convention from vipStatus and angel: only "1" gives true. For example, "2"
		// makes friend false but would make vipStatus true.
		if (value != null) friend = value.equals("1");
	}

	public int getHeartState() {
		return heartState;
	}

	public void setHeartState(String value) {
		if(value==null)return;
		this.heartState = AppUtils.parseIntSafe(value);
	}

	public void setHeartState(int value) {
		this.heartState = value;
	}
	
	/**
	 * The scalar part has no try/catch, so a non-string value throws ClassCastException out of
	 * this method and both list blocks below are skipped.
	 */
	public void fromJson(JSONObject obj){
		if(obj==null)return;
		setMemberIdx((String)obj.get("memberIdx"));
		setMemberName((String)obj.get("memberName"));
		setMale((String)obj.get("memberSex"));
		setSignature((String)obj.get("signature"));
		setEmailAddress((String)obj.get("emailAddress"));
		setPhoneNumber((String)obj.get("phoneNumber"));
		setAddress((String)obj.get("address"));
		setBirthday((String)obj.get("memberBirthday"));
		setGradeName((String)obj.get("gradeName"));
		setAliasName((String)obj.get("aliasName"));
		setNuts((String)obj.get("nuts"));
		setRmb((String)obj.get("rmb"));
		setMxg((String)obj.get("mxg"));
		setIntegral((String)obj.get("integral"));
		setLockNuts((String)obj.get("lock_nuts"));
		setLockRmb((String)obj.get("lock_rmb"));
		setLockMxg((String)obj.get("lock_mxg"));
		setAttraction((String)obj.get("attraction"));
		setCardStatus((String)obj.get("cardStatus"));
		setVipStatus((String)obj.get("vipStatus"));
		setVipGrade((String)obj.get("vipGrade"));
		setAngel((String)obj.get("tianshi"));
		
		// Read through AppUtils.objectToInt instead of a String cast like its neighbours.
		setActionCount(AppUtils.objectToInt(obj.get("actionCount")));
		setTotalRmb((String)obj.get("total_rmb"));
		setImgBack((String)obj.get("img_back"));
		
		//actionImages(JSONArray)
		String strActionList = AppUtils.toStringSafe(obj.get("actionImages"));
		try{
			ArrayList tmpList = new ArrayList();
			JSONArray list = (JSONArray)JSONValue.parseWithException(strActionList);
			// This returns from fromJson itself, not just this block. When the text parses to JSON
			// null, the medal list below is never read.
			if(list==null)return;
			ActionItem2 item;
			JSONObject jsonObject;
			for(int i = 0;i<list.size();i++){
				jsonObject = (JSONObject)list.get(i);
				item = new ActionItem2();
				item.fromJson(jsonObject);
				tmpList.add(item);
			}
			setActionImages(tmpList);
			// Clearing is harmless because setActionImages has already copied the items.
			tmpList.clear();
		}catch(Exception ex){
			
		}
		
		// medalInfo(JSONArray)
		String strMedalList = AppUtils.toStringSafe(obj.get("medalInfo"));
		try{
			ArrayList tmpList = new ArrayList();
			JSONArray list = (JSONArray)JSONValue.parseWithException(strMedalList);
			// Here the early return has the same effect as skipping the block, since nothing
			// follows it.
			if(list==null)return;
			Event item;
			JSONObject jsonObject;
			for(int i = 0;i<list.size();i++){
				jsonObject = (JSONObject)list.get(i);
				item = new Event();
				item.fromJson(jsonObject);
				tmpList.add(item);
			}
			setMedalList(tmpList);
			tmpList.clear();
			
		}catch(Exception ex){
			
		}
		
	}
	
	/**
	 * Every call overwrites all four flags. starMarked and black are true for "1", while showMe
	 * and showYou are true for "0". For example,
	 * {"haveStarMark":"0","isShowMe":"0","isShowYou":"1","isBlack":"1"} gives starMarked false,
	 * showMe true, showYou false and black true.
	 */
	public void fromJsonFlags(JSONObject obj){
		if(obj==null)return;
		
		setStarMarked("1".equals(AppUtils.toStringSafe(obj.get("haveStarMark"))));
		setShowMe("0".equals(AppUtils.toStringSafe(obj.get("isShowMe"))));
		setShowYou("0".equals(AppUtils.toStringSafe(obj.get("isShowYou"))));
		setBlack("1".equals(AppUtils.toStringSafe(obj.get("isBlack"))));
	}
	
	/**
	 * Lists, the four flags, rank, actionCount and imgBack are not reset and keep their values.
	 */
	public void reset(){
		memberIdx = "";
		memberName = "";
		emailAddress = "";
		phoneNumber = "";
		male = true;
		address = "";
		birthday = "";
		signature = "";
		gradeName = "";
		aliasName = "";
		nuts = 0;
		integral = 0;
		rmb = 0;
		mxg = 0L;
		lockNuts = 0;
		lockRmb = 0;
		lockMxg = 0L;
		attraction = 0;
		cardStatus = 0;
		vipStatus = false;
		vipGrade = 0;
		angel = false;
		totalRmb = 0;
	}
	
}
