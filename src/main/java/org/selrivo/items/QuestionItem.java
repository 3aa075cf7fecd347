/*
 * Holds one quiz question, loaded from a JSONObject: its text, type, an image, a set of confusion
 * characters, up to five options A to E and an expected answer length. The setters ignore null, so
 * on a fresh object any key the JSON omits stays empty, or 0 for answerLength. answerLength is the
 * only numeric field and is parsed with AppUtils.parseIntSafe.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;
import org.selrivo.AppUtils;

public class QuestionItem {
    private String answerIdx = "";
    private String mainImage = "";
    private String questionType = "";
    private String question = "";
    private String confusionChars = "";
    /**
     * All five option slots exist whatever the question type, and a slot whose key is missing
     * stays as the empty string.
     */
    private String optionA = "";
    private String optionB = "";
    private String optionC = "";
    private String optionD = "";
    private String optionE = "";
    /**
     * Starts at 0 and only changes through setAnswerLength.
     */
    private int answerLength = 0;

    public QuestionItem() {
    }

    public void setAnswerIdx(String answerIdx) {
        if(answerIdx != null) this.answerIdx = answerIdx;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        if(questionType != null) this.questionType = questionType;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        if(question != null) this.question = question;
    }

    public String getConfusionChars() {
        return confusionChars;
    }

    public void setConfusionChars(String confusionChars) {
        if(confusionChars != null) this.confusionChars = confusionChars;
    }

    public String getOptionA() {
        return optionA;
    }

    public void setOptionA(String optionA) {
        if(optionA != null) this.optionA = optionA;
    }

    public String getOptionB() {
        return optionB;
    }

    public void setOptionB(String optionB) {
        if(optionB != null) this.optionB = optionB;
    }

    public String getOptionC() {
        return optionC;
    }

    public void setOptionC(String optionC) {
        if(optionC != null) this.optionC = optionC;
    }

    public String getOptionD() {
        return optionD;
    }

    public void setOptionD(String optionD) {
        if(optionD != null) this.optionD = optionD;
    }

    public String getOptionE() {
        return optionE;
    }

    public void setOptionE(String optionE) {
        if(optionE != null) this.optionE = optionE;
    }

    public int getAnswerLength() {
        return answerLength;
    }

    /**
     * Null keeps the current length; any other string is parsed by parseIntSafe into an int.
     */
    public void setAnswerLength(String answerLength) {
        if(answerLength != null) this.answerLength = AppUtils.parseIntSafe(answerLength);
    }

    public String getMainImage() {
        return mainImage;
    }

    public void setMainImage(String mainImage) {
        if(mainImage != null) this.mainImage = mainImage;
    }

    /**
     * Reads eleven keys, each cast to String. If answerLength arrived as a JSON number, the cast
     * would throw, so it must be sent as quoted text.
     */
    public void loadFromJson(JSONObject jsonObject) {
        if(jsonObject != null) {
            this.setAnswerIdx((String) jsonObject.get("answerIdx"));
            this.setQuestionType((String) jsonObject.get("questionType"));
            this.setQuestion((String) jsonObject.get("question"));
            this.setConfusionChars((String) jsonObject.get("confusionChars"));
            this.setOptionA((String) jsonObject.get("optionA"));
            this.setOptionB((String) jsonObject.get("optionB"));
            this.setOptionC((String) jsonObject.get("optionC"));
            this.setOptionD((String) jsonObject.get("optionD"));
            this.setOptionE((String) jsonObject.get("optionE"));
            this.setAnswerLength((String) jsonObject.get("answerLength"));
            // mainImage is read last, so an earlier cast failure leaves it unchanged.
            this.setMainImage((String) jsonObject.get("mainImage"));
        }
    }
}
