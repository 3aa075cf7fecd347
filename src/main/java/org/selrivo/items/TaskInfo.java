/*
 * Holds a task's index, name and caption as strings. They start empty and are filled from a JSON
 * object through setters that skip null, so missing keys keep the current value.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;

public class TaskInfo {
	private String taskIdx;
	private String taskName;
	private String taskCaption;

	public TaskInfo()
	{
		taskIdx = "";
		taskName = "";
		taskCaption = "";
	}

	public String getTaskIdx() {
		return taskIdx;
	}

	public void setTaskIdx(String taskIdx) {
		if(taskIdx != null) {
			this.taskIdx = taskIdx;
		}
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		if(taskName != null) {
			this.taskName = taskName;
		}
	}

	public String getTaskCaption() {
		return taskCaption;
	}

	public void setTaskCaption(String taskCaption) {
		if(taskCaption != null) {
			this.taskCaption = taskCaption;
		}
	}

	/**
	 * Key order here does not matter, since each key feeds a different field. A value that is not
	 * a string fails its cast with ClassCastException.
	 */
	public void fromJson(JSONObject jsonObject)
	{
		if(jsonObject != null) {
			this.setTaskIdx((String) jsonObject.get("taskIdx"));
			this.setTaskCaption((String) jsonObject.get("taskCaption"));
			this.setTaskName((String) jsonObject.get("taskName"));
		}
	}
}
