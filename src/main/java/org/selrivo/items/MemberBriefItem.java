/*
 * Pairs a member id with a member name, both kept as non-null strings and read by fromJson from
 * the memberIdx and memberName JSON keys.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;

public class MemberBriefItem {
    private String memberIdx = "";     // 成员编号
    private String memberName = "";    // 成员姓名

    public String getMemberIdx() {
        return memberIdx;
    }

    public void setMemberIdx(String memberIdx) {
        if (memberIdx != null) {
            this.memberIdx = memberIdx;
        }
    }

    // 成员姓名
    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        if (memberName != null) {
            this.memberName = memberName;
        }
    }

    // 从JSONObject对象里面取值
    public void fromJson(JSONObject jObj) {
        // Null input is a no-op. An absent key yields null from get, which the setter ignores, so
        // the earlier value survives.
        if (jObj != null) {
            setMemberIdx((String)jObj.get("memberIdx"));
            setMemberName((String)jObj.get("memberName"));
        }
    }
}
