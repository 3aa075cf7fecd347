/*
 * Holds the new-task reward amounts, type and completed-info marker as strings with "0" defaults.
 * fromJson reads them from a nested object and then updates the shared MyGlobal instance and a
 * stored preference. The call therefore has effects beyond this object and needs MyGlobal's
 * application context to exist.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;
import org.selrivo.AppUtils;
import org.selrivo.MyGlobal;

public class NewTaskReward {
	private boolean rewarded = false;		// 是否已经领取
	private String rewards = "0";		// 奖赏金额
	private String compRewards = "0";		// 条件奖赏金额
	private String rewardType = "0";		// 奖赏类别
	private String completingInfo = "0";	// 是否已填信息
	
	public String getCompRewards() {
		return compRewards;
	}

	public void setCompRewards(String compRewards) {
		if (compRewards != null)
			this.compRewards = compRewards;
	}
	
	public NewTaskReward()
	{
		
	}

	public boolean isRewarded() {
		return rewarded;
	}

	public void setRewarded(boolean rewarded) {
		this.rewarded = rewarded;
	}

	public String getRewards() {
		return rewards;
	}

	public void setRewards(String rewards) {
		if (rewards != null)
			this.rewards = rewards;
	}

	public String getRewardType() {
		return rewardType;
	}

	public void setRewardType(String rewardType) {
		if (rewardType != null)
			this.rewardType = rewardType;
	}

	public String getCompletingInfo() {
		return completingInfo;
	}

	public void setCompletingInfo(String completingInfo) {
		if (completingInfo != null)
			this.completingInfo = completingInfo;
	}
	
	public void fromJson(JSONObject obj)
	{
		if (obj==null) return;
			
		// When there is no "newTaskReward" object, the method returns before any field, global
		// flag or preference changes.
		if (obj.get("newTaskReward")==null) return;
		JSONObject taskRewardObj = (JSONObject)obj.get("newTaskReward");
		setRewards((String)taskRewardObj.get("rewards"));
		setCompRewards((String)taskRewardObj.get("compRewards"));
		setRewardType((String)taskRewardObj.get("rewardType"));
		setCompletingInfo((String)taskRewardObj.get("isCompletingInfo"));
		
		// Reaching this line means the nested object was present. completingInfo is never null
		// here, because its setter ignores null and its default is "0".
		setRewarded(true);
		MyGlobal myInstance = MyGlobal.getInstance();
		// The global flag becomes true only when isCompletingInfo is "1". If this object is itself
		// MyGlobal's newTaskReward, this replaces the true set just above.
		myInstance.newTaskReward.setRewarded(getCompletingInfo().equals("1"));
		// The same flag is persisted under the key "isCompletingInfo", so it outlives this object.
		AppUtils.savePrefValue(myInstance.getApplicationContext(), "isCompletingInfo", "", myInstance.newTaskReward.isRewarded(), false);
	}

	public void reset() {
		rewarded = false;
		rewards = "0";
		compRewards = "0";
		rewardType = "0";
		completingInfo = "0";
	}
}
