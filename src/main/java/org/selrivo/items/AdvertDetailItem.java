/*
 * Holds the detail of one advert: text fields, reward settings, read counters and several on/off
 * switches, filled from a JSONObject by loadFromJson. Flags arrive as strings and are mapped with
 * one rule, where only the exact text "0" means false. Numeric fields go through AppUtils parse
 * helpers, and rewards goes through AppUtils.normalizeNumberString. Typed overloads let callers
 * set the flags and counters directly after loading, and addReadCount adjusts the read count in
 * place.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;
import org.selrivo.AppUtils;

public class AdvertDetailItem {
    private String advertIdx = "";
    private String advertTitle = "";
    private String advertIntro = "";
    private String rewardType = "";
    private String rewards = "";
    private String duration = "";
    /**
     * Both default to true, as do isVideo and vipCheck, so a JSON object lacking these keys leaves
     * them enabled.
     */
    private boolean canReward = true;
    private boolean canStar = true;

    public boolean isVideo() {
        return isVideo;
    }

    public void setIsVideo(boolean isVideo) {
        this.isVideo = isVideo;
    }

    /**
     * Only the exact string "0" yields false; "1", "", "false" and "no" all yield true, and null
     * keeps the current value.
     */
    public void setIsVideo(String isVideo) {
        if(isVideo != null) {
            if(isVideo.equals("0"))
                this.isVideo = false;
            else
                this.isVideo = true;
        }
    }

    private boolean isVideo = true;

    private boolean vipCheck = true;

    /**
     * The counters are longs. The String setters parse with AppUtils.parseLongSafe, and the long
     * overloads assign directly.
     */
    private long readCount = 0;
    private long readAddCount = 0;
    private long readLimitCount = 0;

    private int afterType = 0;
    private int status = 0;
    /**
     * loadFromJson sets neither status nor flag; they change only through setStatus and setFlag.
     */
    private boolean flag = false;

    public AdvertDetailItem() {
    }

    public String getAdvertIdx() {
        return advertIdx;
    }

    public void setAdvertIdx(String advertIdx) {
        if(advertIdx != null) this.advertIdx = advertIdx;
    }

    public String getAdvertTitle() {
        return advertTitle;
    }

    public void setAdvertTitle(String advertTitle) {
        if(advertTitle != null) this.advertTitle = advertTitle;
    }

    public String getAdvertIntro() {
        return advertIntro;
    }

    public void setAdvertIntro(String advertIntro) {
        if(advertIntro != null) this.advertIntro = advertIntro;
    }

    public String getRewardType() {
        return rewardType;
    }

    public void setRewardType(String rewardType) {
        if(rewardType != null) this.rewardType = rewardType;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        if(duration != null) this.duration = duration;
    }

    public String getRewards() {
        return rewards;
    }

    /**
     * Null keeps the old value. Any other input is stored in the form returned by
     * AppUtils.normalizeNumberString rather than as given.
     */
    public void setRewards(String rewards) {
        if(rewards != null) {
            this.rewards = AppUtils.normalizeNumberString(rewards);
        }
    }

    public boolean isCanReward() {
        return canReward;
    }

    public void setCanReward(boolean canReward) {
        this.canReward = canReward;
    }

    public void setCanReward(String canReward) {
        if(canReward != null) {
            if(canReward.equals("0"))
                this.canReward = false;
            else
                this.canReward = true;
        }
    }

    public boolean isVipCheck() {
        return vipCheck;
    }

    public void setVipCheck(boolean vipCheck) {
        this.vipCheck= vipCheck;
    }
    /**
     * vipCheck follows the same rule as the other flags, where only "0" means false.
     */
    public void setVipCheck(String vipCheck) {
        if(vipCheck != null) {
            if(vipCheck.equals("0"))
                this.vipCheck = false;
            else
                this.vipCheck = true;
        }
    }

    public long getReadCount() {
        return this.readCount;
    }

    public void setReadCount(String readCount) {
        if(readCount != null) this.readCount = AppUtils.parseLongSafe(readCount);
    }
    /**
     * Adds to the current count, widening the int to long, so a negative argument lowers the
     * count.
     */
    public void addReadCount(int iCount) {
        this.readCount +=iCount;
    }
    public void setReadCount(long aReadCount) {
        this.readCount = aReadCount;
    }

    public long getReadAddCount() {
        return this.readAddCount;
    }

    public void setReadAddCount(String readAddCount) {
        if(readAddCount != null) this.readAddCount = AppUtils.parseLongSafe(readAddCount);
    }
    public void setReadAddCount(long aReadAddCount) {
        this.readAddCount = aReadAddCount;
    }

    public long getReadLimitCount() {
        return this.readLimitCount;
    }

    public void setReadLimitCount(String readLimitCount) {
        if(readLimitCount != null) this.readLimitCount = AppUtils.parseLongSafe(readLimitCount);
    }
    public void setReadLimitCount(long aReadLimitCount) {
        this.readLimitCount = aReadLimitCount;
    }

    public int getAfterType() {
        return afterType;
    }

    /**
     * afterType is kept as an int parsed by parseIntSafe; setAfterType(int) skips the parsing.
     */
    public void setAfterType(String afterType) {
        if(afterType != null) this.afterType = AppUtils.parseIntSafe(afterType);
    }
    public void setAfterType(int aAfterType) {
        this.afterType = aAfterType;
    }

    public boolean isCanStar() {
        return canStar;
    }

    public void setCanStar(boolean canStar) {
        this.canStar = canStar;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setCanStar(String canStar) {
        if(canStar != null) {
            if(canStar.equals("0"))
                this.canStar = false;
            else
                this.canStar = true;
        }
    }

    /**
     * Reads fourteen keys, each as a String. A missing key leaves its field unchanged, and a
     * non-string value makes the cast throw ClassCastException.
     */
    public void loadFromJson(JSONObject jsonObject) {
        if(jsonObject != null) {
            this.setAdvertIdx((String) jsonObject.get("advertIdx"));
            this.setAdvertTitle((String) jsonObject.get("advertTitle"));
            this.setAdvertIntro((String) jsonObject.get("advertIntro"));
            this.setRewardType((String) jsonObject.get("rewardType"));
            this.setRewards((String) jsonObject.get("rewards"));
            // The (String) cast makes Java pick the string overloads of the flag setters, so "0"
            // sets isVideo to false and "1" sets it to true.
            this.setIsVideo((String) jsonObject.get("isVideo"));
            this.setCanReward((String) jsonObject.get("canReward"));
            this.setReadCount((String) jsonObject.get("readCount"));
            this.setReadAddCount((String) jsonObject.get("readAddCount"));
            this.setReadLimitCount((String) jsonObject.get("readLimitCount"));
            this.setCanStar((String) jsonObject.get("canStar"));
            this.setAfterType((String) jsonObject.get("afterType"));
            this.setVipCheck((String) jsonObject.get("vipCheck"));
            this.setDuration((String) jsonObject.get("duration"));
        }
    }
}
