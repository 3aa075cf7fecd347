/*
 * Holds one delivery address tied to a member, loaded from a JSONObject through setters that
 * ignore null and cleared with reset. Because the setters skip null, reusing an instance for
 * another record needs reset first, or fields absent from the new JSON keep the old values.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;

public class AddressItem {
    private String addressIdx = "";
    private String memberIdx = "";
    private String recverName = "";
    private String recverAddress = "";
    private String recverPhone = "";
    private String recverEmail = "";

    public AddressItem() {
    }

    public String getAddressIdx() {
        return addressIdx;
    }

    public void setAddressIdx(String addressIdx) {
        if(addressIdx != null) this.addressIdx = addressIdx;
    }

    public String getMemberIdx() {
        return memberIdx;
    }

    public void setMemberIdx(String memberIdx) {
        if(memberIdx != null) this.memberIdx = memberIdx;
    }

    public String getRecverName() {
        return recverName;
    }

    public void setRecverName(String recverName) {
        if(recverName != null) this.recverName = recverName;
    }

    public String getRecverAddress() {
        return recverAddress;
    }

    public void setRecverAddress(String recverAddress) {
        if(recverAddress != null) this.recverAddress = recverAddress;
    }

    public String getRecverPhone() {
        return recverPhone;
    }

    public void setRecverPhone(String recverPhone) {
        if(recverPhone != null) this.recverPhone = recverPhone;
    }

    public String getRecverEmail() {
        return recverEmail;
    }

    public void setRecverEmail(String recverEmail) {
        if(recverEmail != null) this.recverEmail = recverEmail;
    }

    /**
     * Keys are read as Strings in a fixed order. A non-string value makes its cast throw, and then
     * the fields set before it keep their new values while the rest stay as they were.
     */
    public void loadFromJson(JSONObject jsonObject) {
        if(jsonObject != null) {
            this.setAddressIdx((String) jsonObject.get("addressIdx"));
            this.setMemberIdx((String) jsonObject.get("memberIdx"));
            this.setRecverName((String) jsonObject.get("recverName"));
            this.setRecverAddress((String) jsonObject.get("recverAddress"));
            this.setRecverPhone((String) jsonObject.get("recverPhone"));
            this.setRecverEmail((String) jsonObject.get("recverEmail"));
        }
    }

    /**
     * Restores the same empty-string defaults the field initializers give, so a reset object
     * matches a fresh one.
     */
    public void reset() {
        this.addressIdx = "";
        this.memberIdx = "";
        this.recverName = "";
        this.recverAddress = "";
        this.recverPhone = "";
        this.recverEmail = "";
    }
}
