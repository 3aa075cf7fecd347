/*
 * Holds one feature topic's number, title, short blurb and image, all as text, loaded by fromJson
 * and cleared by reset. Setters ignore null, so fields never become null.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;

public class Project {
	private String projectNumber = "";			// 专题号码
	private String projectTitle = "";			// 专题标题
	private String projectBlurb  = "";			// 专题简介
	private String projectImg = "";				// 专题图片
	
	public Project()
	{
		
	}
	
	public String getProjectNumber() {
		return projectNumber;
	}

	public void setProjectNumber(String projectNumber) {
		if (projectNumber != null)
			this.projectNumber = projectNumber;
	}

	public String getProjectTitle() {
		return projectTitle;
	}

	public void setProjectTitle(String projectTitle) {
		if (projectTitle != null)
			this.projectTitle = projectTitle;
	}

	public String getProjectBlurb() {
		return projectBlurb;
	}

	public void setProjectBlurb(String projectBlurb) {
		if (projectBlurb != null)
			this.projectBlurb = projectBlurb;
	}

	public String getProjectImg() {
		return projectImg;
	}

	public void setProjectImg(String projectImg) {
		if (projectImg != null)
			this.projectImg = projectImg;
	}
	
	/**
	 * Keys missing from the JSON leave their fields unchanged. Call reset first when reusing an
	 * instance for another topic.
	 */
	public void fromJson(JSONObject obj)
	{
		if (obj==null) return;
			
		setProjectNumber((String)obj.get("projectNumber"));
		setProjectTitle((String)obj.get("projectTitle"));
		setProjectBlurb((String)obj.get("projectBlurb"));
		setProjectImg((String)obj.get("projectImg"));
	}

	/**
	 * Returns all four fields to empty strings, the same state a new instance has.
	 */
	public void reset() {
		projectNumber = "";			// 专题号码
		projectTitle = "";			// 专题标题
		projectBlurb  = "";			// 专题简介
		projectImg  = "";				// 专题图片
	}
}
