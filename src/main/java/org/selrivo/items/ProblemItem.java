/*
 * Holds a question with its index, a numeric answer type and a list of AnswerItem objects.
 * fromJson sets the scalar fields and then passes the same JSON object to parseAnswers, which
 * rebuilds the list from its answers array.
 */
package org.selrivo.items;

import java.util.ArrayList;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.selrivo.AppUtils;

public class ProblemItem {
    // 问题索引
    private String problemIdx;

    // 问题
    private String question;

    // 回答类型
    private int answerType;

    // 答案列表
    private ArrayList answers;

    public ProblemItem(){
        this.problemIdx = "";
        this.question = "";
        this.answerType = 0;
        this.answers = new ArrayList();
    }

    public String getProblemIdx(){
        return this.problemIdx;
    }

    public void setProblemIdx(String problemIdx){
        if (problemIdx != null){
            this.problemIdx = problemIdx;
        }
    }

    public String getQuestion(){
        return this.question;
    }

    public void setQuestion(String question){
        if (question != null){
            this.question = question;
        }
    }

    public int getAnswerType(){
        return this.answerType;
    }

    /**
     * Parses with AppUtils.parseIntSafe, so "2" stores 2. A NumberFormatException resets the value
     * to 0, and null leaves the current value.
     */
    public void setAnswerType(String answerType){
        if (answerType != null){
            try {
                this.answerType = AppUtils.parseIntSafe(answerType);
            } catch (NumberFormatException e) {
                this.answerType = 0;
            }
        }
    }

    public ArrayList getAnswers(){
        return this.answers;
    }

    /**
     * info must not be null. The list is cleared only when an answers array is present, so a
     * missing key keeps the old answers. Each element must be a JSON object, and a null element
     * yields an AnswerItem with empty fields.
     */
    public void parseAnswers(JSONObject info){
        JSONArray answerArray = (JSONArray)info.get("answers");
        if (answerArray != null){
            this.answers.clear();
            AnswerItem answerItem;
            JSONObject answer;
            for (int k = 0; k < answerArray.size(); k++){
                answerItem = new AnswerItem();
                answer = (JSONObject) answerArray.get(k);
                answerItem.fromJson(answer);
                this.answers.add(answerItem);
            }
        }
    }

    public void fromJson(JSONObject info)
    {
        if (info != null) {
            this.setProblemIdx((String)info.get("problemIdx"));
            this.setQuestion((String)info.get("question"));
            this.setAnswerType((String)info.get("answerType"));
            this.parseAnswers(info);
        }
    }

}
