/*
 * Holds one review as seven strings: review id, member id and name, star, content, answer count
 * and time. loadFromJson fills them from a JSONObject through setters that skip null, and reset
 * returns them all to "", so one instance can be cleared and refilled. Unlike CheckinReview, it
 * carries no check-in fields and has no copyFrom.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;

/**
 * Review的ID、留言人名称、星级等属性
 */
public class ReviewItem {

    // 某个Review的IDX
    private String reviewIdx = "";
    // 留言人ID
    private String memberIdx = "";
    // 留言人名称
    private String memberName = "";
    // 星级
    private String star = "";
    // 留言人留言详情
    private String content = "";
    // 答案数量
    private String answerCount = "";
    // 留言时间
    private String regTime = "";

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
     * star is stored as text, with no number or range check.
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
     * answerCount is also kept as text, not a number.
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

    /**
     * Absent keys leave the old value in place, so call reset first when an instance is reused.
     * Every value must be a JSON string, since each is cast to String.
     */
    public void loadFromJson(JSONObject jObject) {
        if (jObject != null) {
            setReviewIdx((String) jObject.get("reviewIdx"));
            setMemberIdx((String) jObject.get("memberIdx"));
            setStar((String) jObject.get("star"));
            setContent((String) jObject.get("content"));
            setAnswerCount((String) jObject.get("answerCount"));
            setRegTime((String) jObject.get("regTime"));
            setMemberName((String) jObject.get("memberName"));
        }
    }

    /**
     * Clears all seven fields to "", their initial value.
     */
    public void reset() {
        reviewIdx = "";
        memberIdx = "";
        memberName = "";
        star = "";
        content = "";
        answerCount = "";
        regTime = "";
    }
}
