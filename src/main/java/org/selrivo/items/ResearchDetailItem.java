/*
 * Holds the detail of one survey: id, title, price, expected and actual participant counts, start
 * and end dates, plus regTime, correctCount and piece. All ten fields are strings that start
 * empty. fromJson reads each one from the key of the same name, and each setter drops null, so a
 * field never becomes null. Counts and dates are kept as received, without parsing.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;

/**
 * 问卷信息对象
 */
public class ResearchDetailItem {
    private String researchIdx = "";       // 调查编号
    private String title = "";             // 调查主题
    private String price = "";             // 坚果价格
    private String predictedCount = "";    // 预计参与人数
    private String userCount = "";         // 参与人数
    private String startDate = "";         // 调查开始时间
    private String endDate = "";           // 调查结束时间
    private String regTime = "";
    private String correctCount = "";
    /**
     * Stored as a string like the rest; no length or format is checked.
     */
    private String piece = "";

    public String getResearchIdx() {
        return researchIdx;
    }

    public void setResearchIdx(String researchIdx) {
        // All ten setters follow the same null rule. Null is dropped but an empty string is
        // stored, so an empty value can overwrite an earlier one while an absent key cannot.
        if (researchIdx != null) {
            this.researchIdx = researchIdx;
        }
    }

    // 调查主题
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        if (title != null) {
            this.title = title;
        }
    }

    // 坚果价格
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        if (price != null) {
            this.price = price;
        }
    }

    // 预计参与人数
    public String getPredictedCount() {
        return predictedCount;
    }

    public void setPredictedCount(String predictedCount) {
        if (predictedCount != null) {
            this.predictedCount = predictedCount;
        }
    }

    // 参与人数
    public String getUserCount() {
        return userCount;
    }

    public void setUserCount(String userCount) {
        if (userCount != null) {
            this.userCount = userCount;
        }
    }

    // 调查开始时间
    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        if (startDate != null) {
            this.startDate = startDate;
        }
    }

    // 调查结束时间
    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        if (endDate != null) {
            this.endDate = endDate;
        }
    }

    public void setRegTime(String regTime) {
        if (regTime != null) {
            this.regTime = regTime;
        }
    }

    public String getCorrectCount() {
        return correctCount;
    }

    public void setCorrectCount(String correctCount) {
        if (correctCount != null) {
            this.correctCount = correctCount;
        }
    }

    public String getPiece() {
        return piece;
    }

    public void setPiece(String piece) {
        if (piece != null) {
            this.piece = piece;
        }
    }

    // 从JSONObject对象里面取值
    public void fromJson(JSONObject jObj) {
        // A null jObj leaves the object unchanged. Each key is cast to String, so a value that the
        // JSON parser returns as a number, such as correctCount written without quotes, throws
        // ClassCastException instead of being converted.
        if (jObj != null) {
            setResearchIdx((String)jObj.get("researchIdx"));
            setTitle((String)jObj.get("title"));
            setPrice((String)jObj.get("price"));
            setPredictedCount((String)jObj.get("predictedCount"));
            setUserCount((String)jObj.get("userCount"));
            setStartDate((String)jObj.get("startDate"));
            setEndDate((String)jObj.get("endDate"));
            setRegTime((String)jObj.get("regTime"));
            setCorrectCount((String)jObj.get("correctCount"));
            setPiece((String)jObj.get("piece"));
        }
    }
}
