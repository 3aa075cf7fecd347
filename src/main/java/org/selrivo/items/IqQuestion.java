/*
 * Holds one IQ test question: id, title, image, type, question text, confusionChars, five option
 * texts A to E, the answer length and minusBean. fromJson reads each value from the JSON key with
 * the same name, casts it to String and passes it to the setter, and a null value leaves that
 * field unchanged. answerLength and minusBean are converted from text through AppUtils, and every
 * other field is stored exactly as given.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;
import org.selrivo.AppUtils;

public class IqQuestion {
    private String iqtestIdx = "";//IQ测验ID
    private String title = "";//标题
    private String mainImage = "";//主图片
    private String questionType = "";//问题类型
    private String question = "";//题目
    private String confusionChars = "";//干扰字符
    private String optionA = "";//A选项
    private String optionB = "";//B选项
    private String optionC = "";//C选项
    private String optionD = "";//D选项
    private String optionE = "";//E选项
    /**
     * This is an int parsed from text, unlike the text fields around it.
     */
    private int answerLength = 0;//答案文字个数
    private double minusBean = 0;
    public String getIqtestIdx(){ return iqtestIdx;}
    public void setIqtestIdx(String data){
        if(data != null)    iqtestIdx = data;
    }
    public String getTitle(){ return title;}
    public void setTitle(String data){
        if(data != null)    title = data;
    }
    public String getQuestionType(){ return questionType;}
    public void setQuestionType(String data){
        if(data != null)    questionType = data;
    }
    public String getQuestion(){ return question;}
    public void setQuestion(String data){
        if(data != null)    question = data;
    }
    public String getConfusionChars(){ return confusionChars;}
    public void setConfusionChars(String data){
        if(data != null)    confusionChars = data;
    }
    public String getOptionA(){ return optionA;}
    public void setOptionA(String data){
        if(data != null)    optionA = data;
    }
    public String getOptionB(){ return optionB;}
    public void setOptionB(String data){
        if(data != null)    optionB = data;
    }
    public String getOptionC(){ return optionC;}
    public void setOptionC(String data){
        if(data != null)    optionC = data;
    }
    public String getOptionD(){ return optionD;}
    public void setOptionD(String data){
        if(data != null)    optionD = data;
    }
    public String getOptionE(){ return optionE;}
    public void setOptionE(String data){
        if(data != null)    optionE = data;
    }
    public int getAnswerLength(){ return answerLength;}
    /**
     * The value is parsed with AppUtils.parseIntSafe, and there is no catch, so anything that call
     * throws propagates and the old length stays.
     */
    public void setAnswerLength(String data){
        if(data != null){
            answerLength = AppUtils.parseIntSafe(data);
        }
    }
    public double getMinusBean(){ return minusBean;}
    /**
     * This is parsed to double with no catch; a null argument keeps the previous minusBean.
     */
    public void setMinusBean(String data){
        if(data != null){
            minusBean = AppUtils.parseDoubleSafe(data);
        }
    }
    public String getMainImage(){ return mainImage;}
    public void setMainImage(String data){
        if(data != null)    mainImage = data;
    }
    /**
     * Because of the String cast, numeric JSON values for answerLength or minusBean, which
     * json-simple gives as Long or Double, throw ClassCastException, so they must be sent as
     * strings. Reusing an instance keeps any field whose key is missing from the new object.
     */
    public void fromJson(JSONObject object){
        if(object != null){
            this.setIqtestIdx((String) object.get("iqtestIdx"));
            this.setTitle((String) object.get("title"));
            this.setQuestionType((String)object.get("questionType"));
            this.setQuestion((String)object.get("question"));
            this.setConfusionChars((String)object.get("confusionChars"));
            this.setOptionA((String)object.get("optionA"));
            this.setOptionB((String)object.get("optionB"));
            this.setOptionC((String)object.get("optionC"));
            this.setOptionD((String)object.get("optionD"));
            this.setOptionE((String)object.get("optionE"));
            this.setAnswerLength((String)object.get("answerLength"));
            this.setMainImage((String)object.get("mainImage"));
            this.setMinusBean((String)object.get("minusBean"));
        }
    }
}
