/*
 * Holds nineteen int counters for order, shipment, stock, attention and review states, filled from
 * a JSONObject whose values arrive as strings. loadFromJson hands each key to a String setter that
 * skips null and otherwise parses with AppUtils.parseIntSafe, and reset zeroes every counter. Only
 * outProductCount and beingOutProductCount also take an int directly. Because null keys leave
 * counters untouched, a reused instance needs reset before loading, or counts from the previous
 * load survive.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;
import org.selrivo.AppUtils;

public class OrderStatusCounts {
    /**
     * Each counter is read from a JSON key spelled exactly like its field name.
     */
    private int outProductCount = 0;
    private int attentionCount = 0;
    private int waitSendCount = 0;
    private int waitPayCount = 0;
    private int waitRecieveCount = 0;
    private int waitConfirmCount = 0;
    private int attentionBeingCount = 0;
    private int attentionFinishCount = 0;

    /**
     * beingOutProductCount has an int overload besides the String one; the other two in this group
     * take only strings.
     */
    private int beingOutProductCount = 0;
    private int successOutProductCount = 0;
    private int failOutProductCount = 0;

    /**
     * In-product counters for total, in progress, ok and failed, each filled from its same-named
     * string key.
     */
    private int inProductCount = 0;
    private int beingInProductCount = 0;
    private int okInProductCount = 0;
    private int failInProductCount = 0;

    /**
     * Review counters for total, in progress and finished, each filled from its same-named key.
     */
    private int reviewCount = 0;
    private int reviewBeingCount = 0;
    private int reviewFinishCount = 0;

    /**
     * Set by setWaitOutProductCount, whose parameter name differs from the field but which still
     * writes here.
     */
    private int waitOutProductCount = 0;

    public OrderStatusCounts() {
    }

    /**
     * Getters return the last stored value, which is 0 until a load or setter changes it.
     */
    public int getOutProductCount() {
        return outProductCount;
    }

    /**
     * Direct assignment with no parsing, for callers that already hold an int.
     */
    public void setOutProductCount(int aOutProductCount) {
        this.outProductCount = aOutProductCount;
    }
    /**
     * Null keeps the current count; any other text is parsed by AppUtils.parseIntSafe.
     */
    public void setOutProductCount(String outProductCount) {
        if(outProductCount != null) this.outProductCount = AppUtils.parseIntSafe(outProductCount);
    }

    public int getAttentionCount() {
        return attentionCount;
    }

    /**
     * From here on each counter has only a String setter, so code holding an int must pass its
     * text form.
     */
    public void setAttentionCount(String attentionCount) {
        if(attentionCount != null) this.attentionCount = AppUtils.parseIntSafe(attentionCount);
    }
    public int getWaitSendCount() {
        return waitSendCount;
    }

    public void setWaitSendCount(String waitSendCount) {
        if(waitSendCount != null) this.waitSendCount = AppUtils.parseIntSafe(waitSendCount);
    }

    public int getWaitPayCount() {
        return waitPayCount;
    }

    public void setWaitPayCount(String waitPayCount) {
        if(waitPayCount != null) this.waitPayCount = AppUtils.parseIntSafe(waitPayCount);
    }

    public int getWaitRecieveCount() {
        return waitRecieveCount;
    }

    /**
     * The key and setter keep the spelling "Recieve". The JSON must carry that exact key, or the
     * count stays at its old value.
     */
    public void setWaitRecieveCount(String waitRecieveCount) {
        if(waitRecieveCount != null) this.waitRecieveCount = AppUtils.parseIntSafe(waitRecieveCount);
    }

    public int getWaitConfirmCount() {
        return waitConfirmCount;
    }

    public void setWaitConfirmCount(String waitConfirmCount) {
        if(waitConfirmCount != null) this.waitConfirmCount = AppUtils.parseIntSafe(waitConfirmCount);
    }

    public int getAttentionBeingCount() {
        return attentionBeingCount;
    }

    public void setAttentionBeingCount(String attentionBeingCount) {
        if(attentionBeingCount != null) this.attentionBeingCount = AppUtils.parseIntSafe(attentionBeingCount);
    }

    public int getAttentionFinishCount() {
        return attentionFinishCount;
    }

    public void setAttentionFinishCount(String attentionFinishCount) {
        if(attentionFinishCount != null) this.attentionFinishCount = AppUtils.parseIntSafe(attentionFinishCount);
    }

    public int getBeingOutProductCount() {
        return beingOutProductCount;
    }
    public void setBeingOutProductCount(int aValue) {
        this.beingOutProductCount = aValue;
    }

    /**
     * The parameter is named waitSendOutProductCount, but the value lands in beingOutProductCount
     * and is read from the "beingOutProductCount" key.
     */
    public void setBeingOutProductCount(String waitSendOutProductCount) {
        if(waitSendOutProductCount != null) this.beingOutProductCount = AppUtils.parseIntSafe(waitSendOutProductCount);
    }

    public int getSuccessOutProductCount() {
        return successOutProductCount;
    }

    public void setSuccessOutProductCount(String successOutProductCount) {
        if(successOutProductCount != null) this.successOutProductCount = AppUtils.parseIntSafe(successOutProductCount);
    }

    public int getFailOutProductCount() {
        return failOutProductCount;
    }

    public void setFailOutProductCount(String failOutProductCount) {
        if(failOutProductCount != null) this.failOutProductCount = AppUtils.parseIntSafe(failOutProductCount);
    }

    public int getInProductCount() {
        return inProductCount;
    }

    public void setInProductCount(String inProductCount) {
        if(inProductCount != null) this.inProductCount = AppUtils.parseIntSafe(inProductCount);
    }

    public int getBeingInProductCount() {
        return beingInProductCount;
    }

    public void setBeingInProductCount(String beingInProductCount) {
        if(beingInProductCount != null) this.beingInProductCount = AppUtils.parseIntSafe(beingInProductCount);
    }

    public int getOkInProductCount() {
        return okInProductCount;
    }

    public void setOkInProductCount(String okInProductCount) {
        if(okInProductCount != null) this.okInProductCount = AppUtils.parseIntSafe(okInProductCount);
    }

    public int getFailInProductCount() {
        return failInProductCount;
    }

    public void setFailInProductCount(String failInProductCount) {
        if(failInProductCount != null) this.failInProductCount = AppUtils.parseIntSafe(failInProductCount);
    }

    public int getReviewCount() {
        return reviewCount;
    }

    public void setReviewCount(String reviewCount) {
        if(reviewCount != null) this.reviewCount = AppUtils.parseIntSafe(reviewCount);
    }

    public int getReviewBeingCount() {
        return reviewBeingCount;
    }

    public void setReviewBeingCount(String reviewBeingCount) {
        if(reviewBeingCount != null) this.reviewBeingCount = AppUtils.parseIntSafe(reviewBeingCount);
    }

    public int getReviewFinishCount() {
        return reviewFinishCount;
    }

    public void setReviewFinishCount(String reviewFinishCount) {
        if(reviewFinishCount != null) this.reviewFinishCount = AppUtils.parseIntSafe(reviewFinishCount);
    }

    public int getWaitOutProductCount() {
        return waitOutProductCount;
    }

    /**
     * Writes waitOutProductCount, the nineteenth field, from the "waitOutProductCount" key.
     */
    public void setWaitOutProductCount(String waitSendOutProductCount) {
        if(waitSendOutProductCount != null) this.waitOutProductCount = AppUtils.parseIntSafe(waitSendOutProductCount);
    }

    /**
     * Reads all nineteen keys, each cast to String. A JSON number or boolean would throw
     * ClassCastException at its cast, leaving counters set before it updated and the rest
     * unchanged. A null object changes nothing.
     */
    public void loadFromJson(JSONObject jsonObject) {
        if(jsonObject != null) {
            this.setOutProductCount((String) jsonObject.get("outProductCount"));
            this.setAttentionCount((String) jsonObject.get("attentionCount"));
            this.setWaitSendCount((String) jsonObject.get("waitSendCount"));
            this.setWaitPayCount((String) jsonObject.get("waitPayCount"));
            this.setWaitRecieveCount((String) jsonObject.get("waitRecieveCount"));
            this.setWaitConfirmCount((String) jsonObject.get("waitConfirmCount"));
            this.setAttentionBeingCount((String) jsonObject.get("attentionBeingCount"));
            this.setAttentionFinishCount((String) jsonObject.get("attentionFinishCount"));
            // The cast makes both out-product keys go through the String overloads; the int
            // overloads are not used here.
            this.setBeingOutProductCount((String) jsonObject.get("beingOutProductCount"));
            this.setSuccessOutProductCount((String) jsonObject.get("successOutProductCount"));
            this.setFailOutProductCount((String) jsonObject.get("failOutProductCount"));
            this.setInProductCount((String) jsonObject.get("inProductCount"));
            this.setBeingInProductCount((String) jsonObject.get("beingInProductCount"));
            this.setOkInProductCount((String) jsonObject.get("okInProductCount"));
            this.setFailInProductCount((String) jsonObject.get("failInProductCount"));
            this.setReviewCount((String) jsonObject.get("reviewCount"));
            this.setReviewBeingCount((String) jsonObject.get("reviewBeingCount"));
            this.setReviewFinishCount((String) jsonObject.get("reviewFinishCount"));
            this.setWaitOutProductCount((String) jsonObject.get("waitOutProductCount"));
        }
    }

    /**
     * Zeroes all nineteen counters, the same values the initializers give, so a following
     * loadFromJson starts from a clean state even when keys are missing.
     */
    public void reset() {
        this.outProductCount = 0;
        this.attentionCount = 0;
        this.waitSendCount = 0;
        this.waitPayCount = 0;
        this.waitRecieveCount = 0;
        this.waitConfirmCount = 0;
        this.attentionBeingCount = 0;
        this.attentionFinishCount = 0;
        this.beingOutProductCount = 0;
        this.successOutProductCount = 0;
        this.failOutProductCount = 0;
        this.inProductCount = 0;
        this.beingInProductCount = 0;
        this.okInProductCount = 0;
        this.failInProductCount = 0;
        this.reviewCount = 0;
        this.reviewBeingCount = 0;
        this.reviewFinishCount = 0;
        this.waitOutProductCount = 0;
    }
}
