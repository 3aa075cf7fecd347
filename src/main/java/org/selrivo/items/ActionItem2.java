/*
 * Holds four string fields of an action entry, filled through setters or in one step by fromJson
 * from a json-simple object; only three of them have getters.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;

public class ActionItem2 {
    private String actionIdx;

    private String relativeIdx;

    private String imagePath;

    private String typeVal;

    public ActionItem2()
    {
        this.actionIdx = "";
        this.relativeIdx = "";
        this.imagePath = "";
        this.typeVal = "";
    }

    public void setActionIdx(String actionIdx)
    {
        this.actionIdx = actionIdx;
    }
    public String getRelativeIdx()
    {
        return this.relativeIdx;
    }
    public void setRelativeIdx(String relativeIdx)
    {
        this.relativeIdx = relativeIdx;
    }
    public String getImagePath()
    {
        return this.imagePath;
    }
    public void setImagePath(String imagePath)
    {
        this.imagePath = imagePath;
    }
    public String getTypeVal()
    {
        return this.typeVal;
    }
    public void setTypeVal(String typeVal)
    {
        this.typeVal = typeVal;
    }

    /**
     * The setters store whatever comes back, so a missing key turns the empty-string default into
     * null, and a non-string value makes the cast throw ClassCastException. A null info leaves
     * every field untouched.
     */
    public void fromJson(JSONObject info)
    {
        if (info != null) {
            this.setActionIdx((String)info.get("actionIdx"));
            this.setRelativeIdx((String)info.get("relativeIdx"));
            this.setImagePath((String)info.get("imagePath"));
            this.setTypeVal((String)info.get("typeVal"));
        }
    }

}
