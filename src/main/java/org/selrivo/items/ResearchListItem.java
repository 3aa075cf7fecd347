/*
 * Holds one entry of a survey list: id, title, question count, expected time, price, expected and
 * actual participant counts, end date and an able flag. fromJson reads nine keys; the string
 * setters drop null, and setAble turns the able text into a boolean. Every string stays non-null
 * and able starts true, so an entry whose JSON omits able counts as able.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;

/**
 * 调查问卷列表条目对象
 */
public class ResearchListItem {
    private String researchIdx = "";        // 调查编号
    private String title = "";              // 调查主题
    private String problemCount = "";       // 问题个数
    private String researchTime = "";       // 预计答题时长
    private String price = "";              // 坚果价格
    private String predictedCount = "";     // 预计参与人数
    private String userCount = "";          // 参与人数
    private String endDate = "";            // 调查结束时间
    /**
     * Defaults to true; only the exact string "0" turns it false.
     */
    private boolean able = true;

    // 调查编号
    public String getResearchIdx() {
        return researchIdx;
    }

    public void setResearchIdx(String researchIdx) {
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

    // 问题个数
    public String getProblemCount() {
        return problemCount;
    }

    public void setProblemCount(String problemCount) {
        if (problemCount != null) {
            this.problemCount = problemCount;
        }
    }

    // 预计答题时长
    public String getResearchTime() {
        return researchTime;
    }

    public void setResearchTime(String researchTime) {
        if (researchTime != null) {
            this.researchTime = researchTime;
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

    // 调查结束时间
    public void setEndDate(String endDate) {
        if (endDate != null) {
            this.endDate = endDate;
        }
    }

    public boolean isAble() {
        return able;
    }

    public void setAble(String value) {
        if (value != null) {
            // This is an exact, case-sensitive match. "0" gives false, while "1", "", " 0" or
            // "false" all give true; null leaves the flag as it was.
            if (value.equals("0"))
                this.able = false;
            else
                this.able = true;
        }
    }

    public void fromJson(JSONObject jObj) {
        // A null jObj changes nothing. Each key fills a separate field, so the order of the reads
        // does not affect the result.
        if (jObj != null) {
            setResearchIdx((String)jObj.get("researchIdx"));
            setTitle((String)jObj.get("title"));
            setProblemCount((String)jObj.get("problemCount"));
            setResearchTime((String)jObj.get("researchTime"));
            setPrice((String)jObj.get("price"));
            setPredictedCount((String)jObj.get("predictedCount"));
            setUserCount((String)jObj.get("userCount"));
            setEndDate((String)jObj.get("endDate"));
            // able must arrive as a JSON string; a number or a true/false literal fails the String
            // cast rather than being mapped to the flag.
            setAble((String)jObj.get("able"));

        }
    }
}
