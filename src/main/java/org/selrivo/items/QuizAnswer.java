/*
 * Holds the outcome of answering a quiz question: result, answer, explanation, rewards and an
 * image, read from JSON by fromJson. reset clears every field, so one instance can be refilled.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;
import org.selrivo.AppUtils;

public class QuizAnswer {
    private String result = "";
    private String answer = "";
    private String answerAnalysis = "";//映射键名：answerAnalysis
    private double rewards = 0;
    private String correctImage = "";
    public String getResult(){ return result;}
    public void setResult(String data){
        if(data != null)    result = data;
    }
    public String getAnswer(){ return answer;}
    public void setAnswer(String data){
        if(data != null)    answer = data;
    }
    public String getAnswerAnalysis(){ return answerAnalysis;}
    public void setAnswerAnalysis(String data){
        if(data != null)    answerAnalysis = data;
    }
    public double getRewards(){ return rewards;}
    /**
     * Only rewards is parsed. A parse exception propagates and keeps the earlier reward.
     */
    public void setRewards(String data){
        if(data != null){
            rewards = AppUtils.parseDoubleSafe(data);
        }
    }
    public String getCorrectImage(){ return correctImage;}
    public void setCorrectImage(String data){
        if(data != null)    correctImage = data;
    }
    /**
     * The setters keep old values on null, so calling reset before fromJson stops a previous
     * answer's fields from surviving when keys are missing.
     */
    public void fromJson(JSONObject obj){
        if(obj != null) {
            this.setResult((String) obj.get("result"));
            this.setAnswer((String) obj.get("answer"));
            this.setAnswerAnalysis((String) obj.get("answerAnalysis"));
            this.setRewards((String) obj.get("rewards"));
            this.setCorrectImage((String) obj.get("correctImage"));
        }
    }
    public void reset(){
        result = "";
        answer = "";
        answerAnalysis = "";
        rewards = 0;
        correctImage = "";
    }
}
