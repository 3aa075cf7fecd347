/*
 * Describes one file entry: its type, content, two names, an index, a numeric reward and a
 * selection flag. fromJson fills the string fields through null-ignoring setters and converts the
 * reward from its string form. checked is never set from JSON, only through setChecked.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;
import org.selrivo.AppUtils;

public class FileItem {
    // 文件类型
    private String fileType;

    // 文件内容
    private String fileContent;

    // 文件名
    private String fileName;

    // 文件名 (fileName_u)
    private String fileNameU;

    // 文件idx
    private String fileIdx;

    // 奖励
    private double reward;

    // 是否选择
    private boolean checked;

    public FileItem(){
        this.fileType = "";
        this.fileContent = "";
        this.fileName = "";
        this.fileNameU = "";
        this.fileIdx = "";
        this.reward = 0.0;
        this.checked = false;
    }

    public String getFileIdx(){
        return this.fileIdx;
    }

    /**
     * Null keeps the current value; every string setter in this class follows this rule.
     */
    public void setFileIdx(String fileIdx){
        if (fileIdx != null){
            this.fileIdx = fileIdx;
        }
    }

    public String getFileType(){
        return this.fileType;
    }

    public void setFileType(String fileType){
        if (fileType != null){
            this.fileType = fileType;
        }
    }

    public String getFileContent(){
        return this.fileContent;
    }

    public void setFileContent(String fileContent){
        if (fileContent != null){
            this.fileContent = fileContent;
        }
    }

    public String getFileName(){
        return this.fileName;
    }

    public void setFileName(String fileName){
        if (fileName != null){
            this.fileName = fileName;
        }
    }

    public String getFileNameU(){
        return this.fileNameU;
    }

    public void setFileNameU(String fileNameU){
        if (fileNameU != null){
            this.fileNameU = fileNameU;
        }
    }

    public boolean isChecked(){
        return this.checked;
    }

    public void setChecked(boolean checked){
		 this.checked = checked;
    }

    public double getReward(){
        return this.reward;
    }

    /**
     * Parses with AppUtils.parseDoubleSafe, so "12.5" gives 12.5. A null string leaves reward
     * unchanged, while a NumberFormatException resets it to zero.
     */
    public void setReward(String reward){
        if (reward != null){
            try {
                this.reward = AppUtils.parseDoubleSafe(reward);
            } catch (NumberFormatException e) {
                this.reward = 0.0f;
            }
        }
    }

    /**
     * Takes an already numeric reward, skipping any parsing.
     */
    public void setRewardValue(double reward){
        this.reward = reward;
    }

    /**
     * The JSON key fileName_u feeds fileNameU. Every value, reward included, must be a JSON string
     * or the cast throws ClassCastException; absent keys keep their prior values.
     */
    public void fromJson(JSONObject info)
    {
        if (info != null) {
            this.setFileType((String)info.get("fileType"));
            this.setFileContent((String)info.get("fileContent"));
            this.setFileName((String)info.get("fileName"));
            this.setFileNameU((String)info.get("fileName_u"));
            this.setReward((String)info.get("reward"));
            this.setFileIdx((String)info.get("fileIdx"));
        }
    }

}
