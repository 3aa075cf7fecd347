/*
 * Holds a group's id and name, both non-null strings, filled by fromJson from the groupIdx and
 * groupName keys of a JSONObject.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;

/**
 * 分组信息对象
 */
public class GroupItem {
    private String groupIdx = "";         // 分组编号
    private String groupName = "";       // 分组名称

    public String getGroupIdx() {
        return groupIdx;
    }

    public void setGroupIdx(String groupIdx) {
        if (groupIdx != null) {
            this.groupIdx = groupIdx;
        }
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        if (groupName != null) {
            this.groupName = groupName;
        }
    }

    // 从JSONObject对象里面取值
    public void fromJson(JSONObject jObj) {
        // A null object or an absent key changes nothing, since the setters skip null.
        if (jObj != null) {
            setGroupIdx((String)jObj.get("groupIdx"));
            setGroupName((String)jObj.get("groupName"));
        }
    }
}
