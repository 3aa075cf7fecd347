package org.selrivo.items;

import org.json.simple.JSONObject;
import org.selrivo.AppUtils;

/**
 * One product review: reviewer code and alias, product code, date, title, content, a support or
 * oppose marker, and a star score. fromJson fills these from strings and parses only the score.
 */
public class ProductRating {
	private String memberIdx = "";		// 成员代码
	private String productIdx = "";		// 商品代码
	private String ratingDate = "";		// 评论日期
	private String ratingTitle = "";	// 评论标题
	private String ratingContent = "";	// 评论内容
	private String yesNoRating = "";	// 支持或反对
	
	private String memberName = "";		// 评论会员别名
	private int ratingStar = 0;			// 评价分数
	
	public void setProductIdx(String productIdx) {
		if (productIdx != null)
			this.productIdx = productIdx;
	}
	public ProductRating()
	{
		
	}
	
	public String getMemberIdx() {
		return memberIdx;
	}
	public void setMemberIdx(String memberIdx) {
		if (memberIdx != null)
			this.memberIdx = memberIdx;
	}
	public String getRatingDate() {
		return ratingDate;
	}
	public void setRatingDate(String ratingDate) {
		if (ratingDate != null)
			this.ratingDate = ratingDate;
	}
	public String getRatingTitle() {
		return ratingTitle;
	}
	public void setRatingTitle(String ratingTitle) {
		if (ratingTitle != null)
			this.ratingTitle = ratingTitle;
	}
	public String getRatingContent() {
		return ratingContent;
	}
	public void setRatingContent(String ratingContent) {
		if (ratingContent != null)
			this.ratingContent = ratingContent;
	}
	public String getYesNoRating() {
		return yesNoRating;
	}
	public void setYesNoRating(String yesNoRating) {
		if (yesNoRating != null)
			this.yesNoRating = yesNoRating;
	}
	public String getMemberName() {
		return memberName;
	}
	public void setMemberName(String memberName) {
		if (memberName != null)
			this.memberName = memberName;
	}
	public int getRatingStar() {
		return ratingStar;
	}
	/**
	 * The score goes through AppUtils.parseIntSafe, so "4" gives 4. Null keeps the old score.
	 */
	public void setRatingStar(String value) {
		if (value != null)
			ratingStar = AppUtils.parseIntSafe(value);
	}
	
	/**
	 * All values must be JSON strings for the casts to hold. Absent keys keep their current
	 * values, and the class has no reset.
	 */
	public void fromJson(JSONObject obj)
	{
		if (obj==null) return;
			
		setProductIdx((String)obj.get("productIdx"));
		setMemberIdx((String)obj.get("memberIdx"));
		setRatingDate((String)obj.get("ratingDate"));
		setRatingTitle((String)obj.get("ratingTitle"));
		setRatingContent((String)obj.get("ratingContent"));
		setYesNoRating((String)obj.get("yesNoRating"));
		setMemberName((String)obj.get("memberName"));
		setRatingStar((String)obj.get("ratingStar"));
	}
}
