/*
 * Describes one address-book contact for invitation: a phone number and an invite status read from
 * JSON, plus four boolean flags that are only set and read through their accessors. fromJson fills
 * just phoneNumber and inviteStatus, so contactName and the flags must be set by the caller.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;
import org.selrivo.AppUtils;

/**
 * 邀请通讯录中的联系人
 */
public class InviteContact {
    private String contactName = "";//联系人名
    private String phoneNumber = "";//电话号码
    private int inviteStatus = 0;//邀请状态
    private boolean selected = false;//是否选中
    private boolean checked = false;//是否勾选
    private boolean deleted = false;//是否已删除
    private boolean needsAnimation = false;
    public String getPhoneNumber(){ return phoneNumber;}
    public void setPhoneNumber(String data){
        if(data != null)    phoneNumber = data;
    }
    public int getInviteStatus(){ return inviteStatus;}
    /**
     * The status arrives as text and is parsed to int by AppUtils.parseIntSafe. Null keeps the
     * previous status.
     */
    public void setInviteStatus(String data){
        if(data != null){
            inviteStatus = AppUtils.parseIntSafe(data);
        }
    }
    public String getContactName() { return contactName;}
    public void setContactName(String data){
        if(data != null)    contactName = data;
    }
    public boolean isSelected() {return selected;}
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
    public boolean isChecked() {
        return checked;
    }
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
    public boolean needsAnimation() {
        return needsAnimation;
    }
    public void setNeedsAnimation(boolean needsAnimation) {
        this.needsAnimation = needsAnimation;
    }
    public boolean isDeleted() {
        return deleted;
    }
    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }
    /**
     * Keys other than phoneNumber and inviteStatus are ignored, and missing ones leave the fields
     * unchanged.
     */
    public void fromJson(JSONObject object){
        if(object != null){
            this.setPhoneNumber((String) object.get("phoneNumber"));
            this.setInviteStatus((String) object.get("inviteStatus"));
        }
    }
}
