/*
 * Holds one activity record filled from a json-simple JSONObject. loadFromJson pulls each key as a
 * String and passes it to the matching setter. Every setter ignores null, so absent keys leave the
 * field at its current value. Text fields start empty, and gameType and status are stored as ints
 * parsed with AppUtils.parseIntSafe.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;
import org.selrivo.AppUtils;

public class ActivityItem {
    private String activityIdx = "";
    private String activityName = "";
    private String remark = "";
    private String content = "";
    private String addContent = "";
    private int gameType = 0;
    private int status = 0;

    public ActivityItem() {
    }

    public String getActivityIdx() {
        return activityIdx;
    }

    public void setActivityIdx(String activityIdx) {
        if(activityIdx != null) this.activityIdx = activityIdx;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        if(activityName != null) this.activityName = activityName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        if(remark != null) this.remark = remark;
    }

    public void setContent(String content) {
        if(content != null) this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setAddContent(String addContent) {
        if(addContent != null) this.addContent = addContent;
    }

    public void setGameType(String gameType) {
        if(gameType != null) this.gameType = AppUtils.parseIntSafe(gameType);
    }

    public int getStatus() {
        return status;
    }

    /**
     * Null keeps the previous status; any other text is parsed with AppUtils.parseIntSafe.
     */
    public void setStatus(String status) {
        if(status != null) this.status = AppUtils.parseIntSafe(status);
    }

    /**
     * Each key must hold a JSON string or be missing, because a number or boolean value would make
     * its (String) cast throw ClassCastException. A null object leaves every field untouched.
     */
    public void loadFromJson(JSONObject jsonObject) {
        if(jsonObject != null) {
            this.setActivityIdx((String) jsonObject.get("activityIdx"));
            this.setActivityName((String) jsonObject.get("activityName"));
            this.setRemark((String) jsonObject.get("remark"));
            this.setContent((String) jsonObject.get("content"));
            this.setAddContent((String) jsonObject.get("addContent"));
            this.setGameType((String) jsonObject.get("gameType"));
            this.setStatus((String) jsonObject.get("status"));
        }
    }
}
