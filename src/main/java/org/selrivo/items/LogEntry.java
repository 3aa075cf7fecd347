/*
 * Holds one log line as three strings (content, date and amount), filled from a JSONObject through
 * setters that skip null.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;

public class LogEntry {

    // 日志内容
    private String logContent = "";
    // 日志日期
    private String logDate = "";
    // 日志金额
    private String logAmount = "";

    public String getLogContent() {
        return logContent;
    }

    public void setLogContent(String logContent) {
        if (logContent != null) {
            this.logContent = logContent;
        }
    }

    public String getLogDate() {
        return logDate;
    }

    public void setLogDate(String logDate) {
        if (logDate != null) {
            this.logDate = logDate;
        }
    }

    public String getLogAmount() {
        return logAmount;
    }

    /**
     * The amount stays text; it is not parsed to a number here.
     */
    public void setLogAmount(String logAmount) {
        if (logAmount != null) {
            this.logAmount = logAmount;
        }
    }

    /**
     * Each key is cast to String, so a numeric logAmount in the JSON throws ClassCastException;
     * absent keys keep the current value.
     */
    public void loadFromJson(JSONObject jObject) {
        if (jObject != null) {
            setLogContent((String) jObject.get("logContent"));
            setLogDate((String) jObject.get("logDate"));
            setLogAmount((String) jObject.get("logAmount"));
        }
    }
}
