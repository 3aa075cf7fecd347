/*
 * Holds one answer as five strings and fills it from a json-simple JSONObject. Every setter
 * ignores null, so loadFromJson leaves a field at its current value ("" on a fresh object) when
 * its key is absent or maps to JSON null.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;

/**
 * 答案的具体属性
 */
public class Answer {

    // 某个答案的ID
    private String answerIdx = "";
    // 回答人的用户ID
    private String memberIdx = "";
    // 答案的具体内容
    private String content = "";
    // 回答的时间
    private String regTime = "";
    // 回答人的名称
    private String memberName = "";

    public void setAnswerIdx(String answerIdx) {
        if (answerIdx != null) {
            this.answerIdx = answerIdx;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        if (content != null) {
            this.content = content;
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
     * Each value is cast to String, so a key holding a JSON number or boolean makes that cast
     * throw ClassCastException. A null jObject leaves the object untouched.
     */
    public void loadFromJson(JSONObject jObject) {
        if (jObject != null) {
            setAnswerIdx((String) jObject.get("answerIdx"));
            setMemberIdx((String) jObject.get("memberIdx"));
            setContent((String) jObject.get("content"));
            setRegTime((String) jObject.get("regTime"));
            setMemberName((String) jObject.get("memberName"));
        }
    }
}
