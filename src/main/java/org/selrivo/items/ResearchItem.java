/*
 * Describes one survey before it is answered: id, title, intro text, remark, question count,
 * expected answer time, and start and end dates. fromJson reads the eight keys of the same names
 * from a JSONObject, and the setters drop null. clear sets every field back to the empty string,
 * so the object can be reused for another survey.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;

/**
 * 调查问卷对象
 */
public class ResearchItem {
    private String researchIdx = "";      // 调查编号
    private String title = "";            // 调查主题
    private String researchIntro = "";    // 调查说明
    /**
     * Free text taken from the remark key; like the other fields it is never null.
     */
    private String remark = "";
    /**
     * The question count and the expected time are strings, not numbers, so comparing them needs
     * explicit parsing by the caller.
     */
    private String problemCount = "";     // 问题个数
    private String researchTime = "";     // 预计答题时长
    private String startDate = "";        // 调查开始时间
    private String endDate = "";          // 调查结束时间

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

    // 调查说明
    public String getResearchIntro() {
        return researchIntro;
    }

    public void setResearchIntro(String researchIntro) {
        if (researchIntro != null) {
            this.researchIntro = researchIntro;
        }
    }

    // 备注
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        if (remark != null) {
            this.remark = remark;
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

    // 从JSONObject对象里面取值
    public void fromJson(JSONObject jObj) {
        // Without a prior clear, a key absent from this JSON keeps the value from an earlier call,
        // so fields from two surveys can mix. A present empty string does overwrite.
        if (jObj != null) {
            setResearchIdx((String)jObj.get("researchIdx"));
            setTitle((String)jObj.get("title"));
            setResearchIntro((String)jObj.get("researchIntro"));
            setRemark((String)jObj.get("remark"));
            setProblemCount((String)jObj.get("problemCount"));
            setResearchTime((String)jObj.get("researchTime"));
            setStartDate((String)jObj.get("startDate"));
            setEndDate((String)jObj.get("endDate"));
        }
    }

    // 清空
    public void clear() {
        // Resets all eight fields, the same set that fromJson can write.
        researchIdx = "";
        title = "";
        researchIntro = "";
        remark = "";
        problemCount = "";
        researchTime = "";
        startDate = "";
        endDate = "";
    }
}
