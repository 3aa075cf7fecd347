/*
 * Holds one entry of a check-in list as ten strings, filled from a JSONObject by setters that skip
 * null. Unlike CheckinDetail, it does no parsing or trimming: longitude and latitude stay text,
 * and startTime and endTime keep their full length instead of the first five characters. There is
 * no reset, so a reused instance keeps old values for keys the next JSON lacks.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;

/**
 * Checkin签到列表的具体内容
 */
public class CheckinSummary {

    // 签到的ID
    private String checkinIdx = "";
    // 签到的标题
    private String title = "";
    // 签到的详情
    private String detail = "";
    // 签到的商家名称
    private String merchantName = "";
    // 签到的开始时间
    private String startTime = "";
    // 签到的结束时间
    private String endTime = "";
    // 签到的参与人数
    private String attentCount = "";
    // 签到的图片
    private String image = "";
    // 签到的经度
    private String longitude = "";
    // 签到的纬度
    private String latitude = "";

    public String getCheckinIdx() {
        return checkinIdx;
    }

    public void setCheckinIdx(String checkinIdx) {
        if (checkinIdx != null) {
            this.checkinIdx = checkinIdx;
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        if (title != null) {
            this.title = title;
        }
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        if (detail != null) {
            this.detail = detail;
        }
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        if (merchantName != null) {
            this.merchantName = merchantName;
        }
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * Stores the time string whole, so "09:30:00" stays "09:30:00" here, whereas
     * CheckinDetail.setStartTime would cut it to "09:30".
     */
    public void setStartTime(String startTime) {
        if (startTime != null) {
            this.startTime = startTime;
        }
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * Like startTime, endTime is kept at full length.
     */
    public void setEndTime(String endTime) {
        if (endTime != null) {
            this.endTime = endTime;
        }
    }

    public String getAttentCount() {
        return attentCount;
    }

    /**
     * attentCount stays text, as it does in CheckinDetail.
     */
    public void setAttentCount(String attentCount) {
        if (attentCount != null) {
            this.attentCount = attentCount;
        }

    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        if (image != null) {
            this.image = image;
        }
    }

    public String getLongitude() {
        return longitude;
    }

    /**
     * Coordinates are kept as strings; a caller that needs a number must convert them.
     */
    public void setLongitude(String longitude) {
        if (longitude != null) {
            this.longitude = longitude;
        }
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        if (latitude != null) {
            this.latitude = latitude;
        }
    }

    /**
     * Every value must be a JSON string or absent. A number, such as a bare longitude, makes the
     * String cast throw ClassCastException and leaves the earlier fields already set.
     */
    public void loadFromJson(JSONObject jObject) {
        if (jObject != null) {
            setCheckinIdx((String) jObject.get("checkinIdx"));
            setTitle((String) jObject.get("title"));
            setDetail((String) jObject.get("detail"));
            setMerchantName((String) jObject.get("merchantName"));
            setStartTime((String) jObject.get("startTime"));
            setEndTime((String) jObject.get("endTime"));
            setAttentCount((String) jObject.get("attentCount"));
            setImage((String) jObject.get("image"));
            setLongitude((String) jObject.get("longitude"));
            setLatitude((String) jObject.get("latitude"));
        }
    }
}
