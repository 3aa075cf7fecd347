/*
 * Short listing form of a task program: code, name, category and a status flag, read by fromJson.
 * Null values are ignored, so missing keys keep the defaults.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;

public class ProgramInfo {
	
	private String programIdx = "";				// 任务代码
	private String programName = "";			// 任务名称
	private String programCategory = "";		// 任务类别
	private boolean statusFlag = false;			// 任务状态，"1" 时为 false
	
	public ProgramInfo()
	{
		
	}
	
	public String getProgramIdx() {
		return programIdx;
	}

	public void setProgramIdx(String programIdx) {
		if (programIdx != null)
			this.programIdx = programIdx;
	}

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		if (programName != null)
			this.programName = programName;
	}

	public String getProgramCategory() {
		return programCategory;
	}

	public void setProgramCategory(String programCategory) {
		if (programCategory != null)
			this.programCategory = programCategory;
	}

	/**
	 * "1" gives false and any other non-null string gives true. Null leaves the flag as it was.
	 */
	public void setStatusFlag(String value) {
		if (value != null) {
			if (value.equals("1"))
				statusFlag = false;
			else
				statusFlag = true;
		}
	}
	/**
	 * The JSON key "programStatus" feeds statusFlag. The other keys match the field names.
	 */
	public void fromJson(JSONObject obj)
	{
		if (obj==null) return;
		
		setProgramIdx((String)obj.get("programIdx"));
		setProgramName((String)obj.get("programName"));
		setProgramCategory((String)obj.get("programCategory"));
		setStatusFlag((String)obj.get("programStatus"));
	}
}
