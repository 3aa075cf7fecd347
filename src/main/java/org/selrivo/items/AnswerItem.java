/*
 * Holds one answer's index and text as strings that start empty and never become null, since both
 * setters ignore null; fromJson fills them from a json-simple object.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;

public class AnswerItem {
    // 答案索引
    private String answerIdx;

    // 答案
    private String answer;

    public AnswerItem(){
        this.answerIdx = "";
        this.answer = "";
    }

    public String getAnswerIdx(){
        return this.answerIdx;
    }

    public void setAnswerIdx(String answerIdx){
        if (answerIdx != null){
            this.answerIdx = answerIdx;
        }
    }

    public String getAnswer(){
        return this.answer;
    }

    public void setAnswer(String answer){
        if (answer != null){
            this.answer = answer;
        }
    }

    /**
     * A key absent from info keeps its previous value.
     */
    public void fromJson(JSONObject info)
    {
        if (info != null) {
            this.setAnswerIdx((String)info.get("answerIdx"));
            this.setAnswer((String)info.get("answer"));
        }
    }
}
