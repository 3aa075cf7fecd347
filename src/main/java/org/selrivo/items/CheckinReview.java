/*
 * Holds a review of a check-in together with that check-in's title, detail and image, all as
 * strings. loadFromJson fills all eleven fields from a JSONObject through setters that skip null.
 * reset clears them to "" and copyFrom copies them from another instance, so one object can be
 * cleared and refilled in place. star and answerCount stay text and are never parsed.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;

/**
 * Review详情
 */
public class CheckinReview {

    // 签到的IDX，对应于Checkin的内容
    private String checkinIdx = "";
    // Review的IDX
    private String reviewIdx = "";
    // 某个回复人的ID
    private String memberIdx = "";
    // 回复人的名称
    private String memberName = "";
    // 回复人的内容
    private String content = "";
    // 星级
    private String star = "";
    // 回答数量
    private String answerCount = "";
    // 回复的时间
    private String regTime = "";
    // 签到的标题
    private String title = "";
    // 签到的详情
    private String detail = "";
    // 签到的图片
    private String image = "";

    public String getCheckinIdx() {
        return checkinIdx;
    }

    /**
     * checkinIdx links this review to the check-in whose title, detail and image are also held
     * here.
     */
    public void setCheckinIdx(String checkinIdx) {
        if (checkinIdx != null) {
            this.checkinIdx = checkinIdx;
        }
    }

    public String getReviewIdx() {
        return reviewIdx;
    }

    public void setReviewIdx(String reviewIdx) {
        if (reviewIdx != null) {
            this.reviewIdx = reviewIdx;
        }
    }

    public String getMemberIdx() {
        return memberIdx;
    }

    public void setMemberIdx(String memberIdx) {
        if (memberIdx != null) {
            this.memberIdx = memberIdx;
        }
    }

    public String getStar() {
        return star;
    }

    /**
     * The value is stored as given, so a star value like "4" stays the string "4"; nothing checks
     * that it is a number or within a range.
     */
    public void setStar(String star) {
        if (star != null) {
            this.star = star;
        }
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        if (content != null) {
            this.content = content;
        }
    }

    public String getAnswerCount() {
        return answerCount;
    }

    /**
     * answerCount is also text; a caller that needs a number must parse it.
     */
    public void setAnswerCount(String answerCount) {
        if (answerCount != null) {
            this.answerCount = answerCount;
        }
    }

    public String getRegTime() {
        return regTime;
    }

    public void setRegTime(String regTime) {
        if (regTime != null) {
            this.regTime = regTime;
        }
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        if (memberName != null) {
            this.memberName = memberName;
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        if (title != null) {
            this.title = title;
        }
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        if (detail != null) {
            this.detail = detail;
        }
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        if (image != null) {
            this.image = image;
        }
    }

    /**
     * Casts each value to String, so a JSON number, such as a star given as 4 rather than "4",
     * makes the cast throw ClassCastException. Absent keys keep the current value, so call reset
     * first when reusing the object.
     */
    public void loadFromJson(JSONObject jObject) {
        if (jObject != null) {
            setCheckinIdx((String) jObject.get("checkinIdx"));
            setReviewIdx((String) jObject.get("reviewIdx"));
            setMemberIdx((String) jObject.get("memberIdx"));
            setStar((String) jObject.get("star"));
            setContent((String) jObject.get("content"));
            setAnswerCount((String) jObject.get("answerCount"));
            setRegTime((String) jObject.get("regTime"));
            setMemberName((String) jObject.get("memberName"));

            // The last three keys carry the check-in's own title, detail and image rather than the
            // review's.
            setTitle((String) jObject.get("title"));
            setDetail((String) jObject.get("detail"));
            setImage((String) jObject.get("image"));
        }
    }

    /**
     * Sets all eleven fields back to "", their initializer value.
     */
    public void reset() {
        checkinIdx = "";
        reviewIdx = "";
        memberIdx = "";
        star = "";
        content = "";
        answerCount = "";
        regTime = "";
        memberName = "";

        title = "";
        detail = "";
        image = "";
    }

    /**
     * Copies all eleven fields from source's getters by reference, bypassing the setters; a null
     * source throws NullPointerException on the first getter call. The getters never return null,
     * because fields start as "" and setters skip null, so the copy holds no nulls either.
     */
    public void copyFrom(CheckinReview source) {
        this.checkinIdx = source.getCheckinIdx();
        this.reviewIdx = source.getReviewIdx();
        this.memberIdx = source.getMemberIdx();
        this.memberName = source.getMemberName();

        this.content = source.getContent();
        this.star = source.getStar();
        this.answerCount = source.getAnswerCount();
        this.regTime = source.getRegTime();

        this.title = source.getTitle();
        this.detail = source.getDetail();
        this.image = source.getImage();
    }
}
