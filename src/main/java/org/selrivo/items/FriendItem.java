/*
 * Describes one contact as received in JSON: ids, names, signature, alias and a numeric friend
 * flag. It also carries view-side state: a selection flag, a list position and a bound avatar
 * ImageView. fromJson fills the server fields, the string setters skip null, and
 * setFriendFlag(String) turns text into an int through AppUtils.parseIntSafe. clear resets the
 * JSON-backed fields and the selection flag.
 */
package org.selrivo.items;

import android.widget.ImageView;

import org.json.simple.JSONObject;

import org.selrivo.AppUtils;

public class FriendItem {
    /**
     * 成员的用户名
     */
    private String memberUid = "";

    /**
     * 好友的用户名
     */
    private String memberName = "";

    /**
     * 好友标志
     */
    private int friendFlag = 0;

    /**
     * 成员实际用户名
     */
    private String username = "";

    /**
     * 个人签名
     */
    private String signature = "";

    /**
     * 别名
     */
    private String aliasName = "";


    /**
     * 好友的备注
     */
    private String remark = "";

    /**
     * 是否选中
     */
    private boolean selected = false;

    /**
     * 数据的位置
     */
    private int position = 0;

    /**
     * 绑定的头像ImageView对象
     */
    private ImageView avatarView = null;

    /**
     * Text set through setValue, which skips null; fromJson and clear do not touch it.
     */
    private String value = "";

    // 取得成员的用户名
    public String getMemberUid() {
        return memberUid;
    }

    public void setMemberUid(String value) {
        if (value != null) {
            memberUid = value;
        }
    }

    // 获取昵称
    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String value) {
        if (value != null) {
            memberName = value;
        }
    }


    // 获取好友标志
    public int getFriendFlag() {
        return friendFlag;
    }

    public void setFriendFlag(String value) {
        if (value != null) {
            // The text is converted by AppUtils.parseIntSafe; null leaves the current flag
            // unchanged.
            friendFlag = AppUtils.parseIntSafe(value);
        }
    }

    public void setFriendFlag(int value) {
        friendFlag = value;
    }

    // 获取真实的用户名
    public String getUsername() {
        return username;
    }

    public void setUsername(String value) {
        if (value != null) {
            username = value;
        }
    }

    // 获取个性签名
    public String getSignature() {
        return signature;
    }

    public void setSignature(String value) {
        if (value != null) {
            signature = value;
        }
    }

    // 获取别名
    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String value) {
        if (value != null) {
            aliasName = value;
        }
    }

    // 获取备注,注意该备注可能为空
    public String getRemark() {
        return remark;
    }

    public void setRemark(String value) {
        // No null check here, so a null argument is stored and later returned by getRemark;
        // fromJson never sets this field.
        remark = value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }


    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public ImageView getAvatarView() {
        return avatarView;
    }

    public void setValue(String value) {
        if (value != null) {
            this.value = value;
        }
    }

    /**
     * Stores the given ImageView reference as is; null is accepted.
     */
    public void setAvatarView(ImageView avatarView) {
        this.avatarView = avatarView;
    }

    // 从JSONObject对象里面取值
    public void fromJson(JSONObject jObj) {
        if (jObj != null) {
            // 好友的用户名,两个字段都会尝试读取
            setMemberUid((String)jObj.get("memberIdx"));
            // Read after memberIdx, so when both keys are present uid wins: memberIdx "12" with
            // uid "34" leaves "34". With only memberIdx "12", the null from uid is skipped and
            // "12" stays.
            setMemberUid((String)jObj.get("uid"));

            // 用户名
            setMemberName((String)jObj.get("memberName"));

            // 实际用户名
            setUsername((String)jObj.get("username"));

            // 是否是好友
            setFriendFlag((String)jObj.get("isFriend"));

            // inYDH字段存在时覆盖好友标志
            setFriendFlag((String)jObj.get("inYDH"));

            // 个性签名
            setSignature((String)jObj.get("signature"));

            // 好友别名
            setAliasName((String)jObj.get("aliasName"));
        }
    }

    // 清空
    public void clear() {
        // Resets the fields that fromJson fills, plus selected; remark, position, avatarView and
        // value are kept.
        memberUid = "";
        memberName = "";
        friendFlag = 0;
        username = "";
        signature = "";
        aliasName = "";
        selected = false;
    }
}
