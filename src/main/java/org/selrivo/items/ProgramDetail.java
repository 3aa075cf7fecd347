package org.selrivo.items;

import org.json.simple.JSONObject;
import org.selrivo.AppUtils;

/**
 * Detailed description of one downloadable task program: identity, version, size, reward data,
 * spec, category, story, URL, icon, download counts, a status flag and a URL scheme. fromJson
 * reads every field from JSON string values. It turns the two counts into ints and the status into
 * a boolean. reset clears the fields before the object is reused. Setters skip null, so partial
 * JSON updates only the keys it contains.
 */
public class ProgramDetail {
	
	private String programIdx = "";		// 任务代码
	private String programName = "";	// 任务名称
	private String programVersion = "";	// 版本信息
	private String programSize = "";	// 文件大小
	private String rewardType = "";		// 奖赏类型
	
	private String reward = "";			// 奖赏信息
	private String programSpec = "";	// 任务规格
	private String programCategory = "";// 任务类别
	
	private String programStory = "";	// 详细描述
	private String programURL = "";		// 任务URL地址
	private String programImage = "";	// 任务图标
	
	private int programDownCount = 0;	// 下载人数
	private int programDownAddCount = 0;// 追加的次数
	private boolean programStatus = false;		// 任务状态，"1" 时为 false

	private String programSchema = "";	// URL scheme
	
	public ProgramDetail()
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

	public String getProgramVersion() {
		return programVersion;
	}

	public void setProgramVersion(String programVersion) {
		if (programVersion != null)
			this.programVersion = programVersion;
	}

	public String getProgramSize() {
		return programSize;
	}

	public void setProgramSize(String programSize) {
		if (programSize != null)
			this.programSize = programSize;
	}

	public String getRewardType() {
		return rewardType;
	}

	public void setRewardType(String rewardType) {
		if (rewardType != null)
			this.rewardType = rewardType;
	}

	public String getReward() {
		return reward;
	}

	public void setReward(String reward) {
		if (reward != null)
			this.reward = reward;
	}

	public String getProgramSpec() {
		return programSpec;
	}

	public void setProgramSpec(String programSpec) {
		if (programSpec != null)
			this.programSpec = programSpec;
	}
	
	public String getProgramSchema() {
		return programSchema;
	}

	public void setProgramSchema(String programSchema) {
		if (programSchema != null)
			this.programSchema = programSchema;
	}

	public String getProgramCategory() {
		return programCategory;
	}

	public void setProgramCategory(String programCategory) {
		if (programCategory != null)
			this.programCategory = programCategory;
	}

	public String getProgramStory() {
		return programStory;
	}

	public void setProgramStory(String programStory) {
		if (programStory != null)
			this.programStory = programStory;
	}

	public String getProgramURL() {
		return programURL;
	}

	public void setProgramURL(String programURL) {
		if (programURL != null)
			this.programURL = programURL;
	}

	public String getProgramImage() {
		return programImage;
	}

	public void setProgramImage(String programImage) {
		if (programImage != null)
			this.programImage = programImage;
	}
	
	public int getProgramDownCount() {
		return programDownCount;
	}

	/**
	 * The count is parsed with AppUtils.parseIntSafe, so "120" becomes 120. A null value leaves
	 * the old count.
	 */
	public void setProgramDownCount(String value) {
		if (value != null)
			programDownCount = AppUtils.parseIntSafe(value);
	}
	
	public int getProgramDownAddCount() {
		return programDownAddCount;
	}

	/**
	 * Parsed the same way as the download count. This field is kept separately and is not added to
	 * it here.
	 */
	public void setProgramDownAddCount(String value) {
		if (value != null)
			programDownAddCount = AppUtils.parseIntSafe(value);
	}

	/**
	 * "1" gives false and any other non-null string gives true. Null keeps the current flag. The
	 * class has no getter for this flag.
	 */
	public void setProgramStatus(String value) {
		if (value != null) {
			if (value.equals("1"))
				programStatus = false;
			else
				programStatus = true;
		}
	}
	
	/**
	 * Each key matches its field name. A value must be a JSON string, because json-simple returns
	 * a Long for a number and the cast would throw.
	 */
	public void fromJson(JSONObject obj)
	{
		if (obj==null) return;
			
		this.setProgramIdx((String)obj.get("programIdx"));
		this.setProgramName((String)obj.get("programName"));
		this.setProgramVersion((String)obj.get("programVersion"));
		this.setProgramSize((String)obj.get("programSize"));
		this.setRewardType((String)obj.get("rewardType"));
		this.setReward((String)obj.get("reward"));
		this.setProgramSpec((String)obj.get("programSpec"));
		this.setProgramCategory((String)obj.get("programCategory"));
		this.setProgramStory((String)obj.get("programStory"));
		this.setProgramURL((String)obj.get("programURL"));
		this.setProgramImage((String)obj.get("programImage"));
		this.setProgramDownCount((String)obj.get("programDownCount"));
		this.setProgramDownAddCount((String)obj.get("programDownAddCount"));
		this.setProgramStatus((String)obj.get("programStatus"));
		this.setProgramSchema((String)obj.get("programSchema"));
		
	}

	/**
	 * The two counts return to 0 and the strings return to empty. programStatus becomes true, the
	 * same value a non-"1" status string gives.
	 */
	public void reset() {
		programIdx = "";		// 任务代码
		programName = "";	// 任务名称
		programVersion = "";	// 版本信息
		programSize = "";	// 文件大小
		rewardType = "";		// 奖赏类型
		
		reward = "";			// 奖赏信息
		programSpec = "";	// 任务规格
		programCategory = "";// 任务类别
		
		programStory = "";	// 详细描述
		programURL = "";		// 任务URL地址
		programImage = "";	// 任务图标
		
		programDownCount = 0;	// 下载人数
		programDownAddCount = 0;// 追加的次数
		programStatus = true;
		programSchema = "";	// URL scheme
	}
}
