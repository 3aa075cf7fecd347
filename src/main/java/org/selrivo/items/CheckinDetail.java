/*
 * Models a full check-in: identity and text, reward amounts and counts, place and coordinates,
 * date and time window, and the member's own attention and sign-in status. loadFromJson fills
 * every field from a JSONObject whose values are strings; numeric fields go through String
 * overloads that parse with AppUtils.parseIntSafe or parseDoubleSafe, while the int and double
 * overloads set values directly. reset returns every field to its initializer value and copyFrom
 * copies every field from another instance, so one object can be cleared and refilled in place.
 * Null strings are ignored throughout, so an absent key keeps the current value.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;

/**
 * Checkin签到的各个属性
 */
public class CheckinDetail {

    // 签到的Idx
    private String checkinIdx = "";
    // 标题
    private String title = "";
    // 具体内容
    private String detail = "";
    // 奖励总额度
    private double totalAmount = 0.0;
    // 最高可发生的次数
    private int maxCount = 0;
    // 单笔奖励
    private String pieceAmount = "";
    // 当前发生的次数
    private int currentCount = 0;
    // 类型
    private int checkinType = 0;
    // 签到商家名称
    private String merchantName = "";
    // 签到地址
    private String address = "";
    // 城市
    private String city = "";
    // 参与人数
    private String attentCount = "";
    // 经度
    private double longitude = 0.0;
    // 纬度
    private double latitude = 0.0;
    // 距离
    private int distance = 0;
    // 开始的日期
    private String startDate = "";
    // 结束的日期
    private String endDate = "";
    // 开始的时间
    private String startTime = "";
    // 结束的时间
    private String endTime = "";
    // 图片
    private String image = "";
    // 留言信息
    private String remark = "";
    // 关注情况
    private int attention = 0;
    // 签到情况
    private int qiandao = 0;
    // 签到时间
    private String qiandaoTime = "";
    // 签到人的ID
    private String memberIdx = "";
    // 签到人名称
    private String memberName = "";
    // 互动奖励模式
    private int rewardMode = 0;
    // 权限模式
    private int permitMode = 0;

    // 签到奖励数量
    private String qiandaoReward = "";
    // 剩余的额度
    private double remainAmount = 0.0;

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

    public double getTotalAmount() {
        return totalAmount;
    }

    /**
     * Parses the text with AppUtils.parseDoubleSafe and stores the result. A null argument leaves
     * totalAmount unchanged, so a missing JSON key does not put it back to 0.0.
     */
    public void setTotalAmount(String totalAmount) {
        if (totalAmount != null) {
            this.totalAmount = org.selrivo.AppUtils.parseDoubleSafe(totalAmount);
        }
    }

    /**
     * Direct overload for callers that already hold a number. Unlike the String overload, it has
     * no null case to skip.
     */
    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getAttention() {
        return attention;
    }

    /**
     * attention arrives from JSON as text and is kept as an int through AppUtils.parseIntSafe;
     * null keeps the current value.
     */
    public void setAttention(String attention) {
        if (attention != null) {
            this.attention = org.selrivo.AppUtils.parseIntSafe(attention);
        }
    }

    public void setAttention(int attention) {
        this.attention = attention;
    }

    public int getQiandao() {
        return qiandao;
    }

    /**
     * Follows the same parse-and-store path as setAttention: the text for qiandao becomes an int,
     * and null is skipped.
     */
    public void setQiandao(String qiandao) {
        if (qiandao != null) {
            this.qiandao = org.selrivo.AppUtils.parseIntSafe(qiandao);
        }
    }

    public void setQiandao(int qiandao) {
        this.qiandao = qiandao;
    }

    public int getCheckinType() {
        return checkinType;
    }

    /**
     * The parameter is named type but writes checkinType, which loadFromJson reads from the
     * "checkinType" key.
     */
    public void setCheckinType(String type) {
        if (type != null) {
            this.checkinType = org.selrivo.AppUtils.parseIntSafe(type);
        }
    }

    public void setCheckinType(int checkinType) {
        this.checkinType = checkinType;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        if (merchantName != null) {
            this.merchantName = merchantName;
        }
    }

    /**
     * int overload for rewardMode. Its String counterpart further down parses with
     * AppUtils.parseIntSafe and is the one loadFromJson uses.
     */
    public void setRewardMode(int rewardMode) {
        this.rewardMode = rewardMode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        if (address != null) {
            this.address = address;
        }
    }

    /**
     * Direct int overload. loadFromJson instead calls the String setPermitMode, which parses the
     * text.
     */
    public void setPermitMode(int permitMode) {
        this.permitMode = permitMode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        if (city != null) {
            this.city = city;
        }
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Coordinates are stored as double here, whereas CheckinSummary keeps them as raw strings. The
     * text goes through AppUtils.parseDoubleSafe, and null is skipped.
     */
    public void setLongitude(String longitude) {
        if (longitude != null) {
            this.longitude = org.selrivo.AppUtils.parseDoubleSafe(longitude);
        }
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    /**
     * Works like setLongitude for latitude: the text is parsed to double and null is skipped.
     */
    public void setLatitude(String latitude) {
        if (latitude != null) {
            this.latitude = org.selrivo.AppUtils.parseDoubleSafe(latitude);
        }
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public int getDistance() {
        return distance;
    }

    /**
     * distance is held as an int; the JSON text is parsed with AppUtils.parseIntSafe and null
     * leaves it unchanged.
     */
    public void setDistance(String distance) {
        if (distance != null) {
            this.distance = org.selrivo.AppUtils.parseIntSafe(distance);
        }
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        if (startDate != null) {
            this.startDate = startDate;
        }
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        if (endDate != null) {
            this.endDate = endDate;
        }
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * Keeps only the first five characters, so "09:30:00" is stored as "09:30". A string shorter
     * than five characters, such as "9:30", is ignored, as is null, and the previous startTime
     * stays.
     */
    public void setStartTime(String startTime) {
        if (startTime != null) {
            if (startTime.length() >= 5) {
                this.startTime = startTime.substring(0, 5);
            }
        }
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * Applies the same five-character cut as setStartTime: "18:00:00" becomes "18:00", and input
     * shorter than five characters leaves endTime unchanged.
     */
    public void setEndTime(String endTime) {
        if (endTime != null) {
            if (endTime.length() >= 5) {
                this.endTime = endTime.substring(0, 5);
            }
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        if (remark != null) {
            this.remark = remark;
        }
    }

    public String getMemberIdx() {
        return memberIdx;
    }

    public void setMemberIdx(String memberIdx) {
        if (memberIdx != null) {
            this.memberIdx = memberIdx;
        }
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        if (memberName != null) {
            this.memberName = memberName;
        }
    }

    public String getQiandaoTime() {
        return qiandaoTime;
    }

    public void setQiandaoTime(String qiandaoTime) {
        if (qiandaoTime != null) {
            this.qiandaoTime = qiandaoTime;
        }
    }

    public String getPieceAmount() {
        return pieceAmount;
    }

    /**
     * pieceAmount is kept as the raw string, unlike totalAmount and remainAmount, which are parsed
     * to double.
     */
    public void setPieceAmount(String pieceAmount) {
        if (pieceAmount != null) {
            this.pieceAmount = pieceAmount;
        }
    }

    public int getCurrentCount() {
        return currentCount;
    }

    /**
     * currentCount is parsed to int via AppUtils.parseIntSafe; the int overload below sets it
     * directly.
     */
    public void setCurrentCount(String currentCount) {
        if (currentCount != null) {
            this.currentCount = org.selrivo.AppUtils.parseIntSafe(currentCount);
        }
    }

    public void setCurrentCount(int currentCount) {
        this.currentCount = currentCount;
    }

    public String getAttentCount() {
        return attentCount;
    }

    /**
     * attentCount stays a string, while the similar currentCount, maxCount and reviewCount are
     * parsed to int.
     */
    public void setAttentCount(String attentCount) {
        if (attentCount != null) {
            this.attentCount = attentCount;
        }
    }

    /**
     * reviewCount is declared here among its accessors rather than with the other fields, but
     * reset, copyFrom and loadFromJson all handle it like any other field.
     */
    private int reviewCount = 0;

    public int getReviewCount() {
        return reviewCount;
    }

    /**
     * Parses the review count text to int with AppUtils.parseIntSafe; null keeps the current
     * value.
     */
    public void setReviewCount(String reviewCount) {
        if (reviewCount != null) {
            this.reviewCount = org.selrivo.AppUtils.parseIntSafe(reviewCount);
        }
    }

    public void setReviewCount(int reviewCount) {
        this.reviewCount = reviewCount;
    }

    public int getMaxCount() {
        return maxCount;
    }

    /**
     * maxCount is parsed to int just as currentCount is, so the two can be compared as numbers
     * once loaded.
     */
    public void setMaxCount(String maxCount) {
        if (maxCount != null) {
            this.maxCount = org.selrivo.AppUtils.parseIntSafe(maxCount);
        }
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public int getRewardMode() {
        return rewardMode;
    }

    /**
     * This is the String overload that loadFromJson uses; it parses rewardMode with
     * AppUtils.parseIntSafe and skips null.
     */
    public void setRewardMode(String rewardMode) {
        if (rewardMode != null) {
            this.rewardMode = org.selrivo.AppUtils.parseIntSafe(rewardMode);
        }
    }

    public String getQiandaoReward() {
        return qiandaoReward;
    }

    public void setQiandaoReward(String qiandaoReward) {
        if (qiandaoReward != null) {
            this.qiandaoReward = qiandaoReward;
        }
    }

    public double getRemainAmount() {
        return remainAmount;
    }

    /**
     * remainAmount is parsed to double, like totalAmount; null leaves the current value.
     */
    public void setRemainAmount(String remainAmount) {
        if (remainAmount != null) {
            this.remainAmount = org.selrivo.AppUtils.parseDoubleSafe(remainAmount);
        }
    }

    public void setRemainAmount(double remainAmount) {
        this.remainAmount = remainAmount;
    }

    public int getPermitMode() {
        return permitMode;
    }

    public void setPermitMode(String permitMode) {
        if (permitMode != null) {
            this.permitMode = org.selrivo.AppUtils.parseIntSafe(permitMode);
        }
    }

    /**
     * Reads all 31 keys, one per field. Every value must be a JSON string or absent, since a
     * number or boolean makes its String cast throw ClassCastException and stops the load with the
     * earlier fields already set. startTime and endTime pass through the five-character cut, so a
     * loaded "09:30:00" reads back as "09:30".
     */
    public void loadFromJson(JSONObject jObject) {
        if (jObject != null) {
            setCheckinIdx((String) jObject.get("checkinIdx"));
            setTitle((String) jObject.get("title"));
            setDetail((String) jObject.get("detail"));
            setTotalAmount((String) jObject.get("totalAmount"));
            setMaxCount((String) jObject.get("maxCount"));
            setCheckinType((String) jObject.get("checkinType"));
            setMerchantName((String) jObject.get("merchantName"));
            setAddress((String) jObject.get("address"));
            setCity((String) jObject.get("city"));
            setLongitude((String) jObject.get("longitude"));
            setLatitude((String) jObject.get("latitude"));
            setDistance((String) jObject.get("distance"));
            setStartDate((String) jObject.get("startDate"));
            setEndDate((String) jObject.get("endDate"));
            setStartTime((String) jObject.get("startTime"));
            setEndTime((String) jObject.get("endTime"));
            setImage((String) jObject.get("image"));
            setRemark((String) jObject.get("remark"));

            setMemberIdx((String) jObject.get("memberIdx"));
            setMemberName((String) jObject.get("memberName"));
            setPieceAmount((String) jObject.get("pieceAmount"));
            setCurrentCount((String) jObject.get("currentCount"));
            setAttentCount((String) jObject.get("attentCount"));
            setReviewCount((String) jObject.get("reviewCount"));
            setAttention((String) jObject.get("attention"));
            setQiandao((String) jObject.get("qiandao"));
            setQiandaoTime((String) jObject.get("qiandaoTime"));
            setRewardMode((String) jObject.get("rewardMode"));

            setQiandaoReward((String) jObject.get("qiandaoReward"));
            setRemainAmount((String) jObject.get("remainAmount"));
            setPermitMode((String) jObject.get("permitMode"));
        }
    }

    /**
     * Restores every field to its initializer value, "" for strings and 0 for numbers, so a reset
     * object matches a new one. Call it before loadFromJson when reusing an instance, because
     * loadFromJson skips absent keys and would otherwise keep the old record's values.
     */
    public void reset() {
        checkinIdx = "";
        title = "";
        detail = "";
        totalAmount = 0;
        maxCount = 0;
        checkinType = 0;
        merchantName = "";
        address = "";
        city = "";
        longitude = 0;
        latitude = 0;
        distance = 0;
        startDate = "";
        endDate = "";
        startTime = "";
        endTime = "";
        image = "";
        remark = "";
        qiandaoTime = "";

        memberIdx = "";
        memberName = "";
        pieceAmount = "";
        currentCount = 0;
        attentCount = "";
        reviewCount = 0;
        attention = 0;
        qiandao = 0;
        rewardMode = 0;
        qiandaoReward = "";
        remainAmount = 0;
        permitMode = 0;
    }

    /**
     * Copies every field straight from source's getters without going through the setters, so no
     * parsing, null check or five-character cut runs again. source must not be null, or the first
     * getter call throws NullPointerException. Strings are shared by reference; String is
     * immutable, so later changes to source replace its fields rather than altering this copy's
     * values.
     */
    public void copyFrom(CheckinDetail source) {
        this.checkinIdx = source.getCheckinIdx();
        this.title = source.getTitle();
        this.detail = source.getDetail();
        this.totalAmount = source.getTotalAmount();
        this.maxCount = source.getMaxCount();
        this.checkinType = source.getCheckinType();
        this.merchantName = source.getMerchantName();
        this.address = source.getAddress();
        this.city = source.getCity();
        this.longitude = source.getLongitude();
        this.latitude = source.getLatitude();
        this.distance = source.getDistance();
        this.startDate = source.getStartDate();
        this.endDate = source.getEndDate();
        this.startTime = source.getStartTime();
        this.endTime = source.getEndTime();
        this.image = source.getImage();
        this.remark = source.getRemark();

        this.memberIdx = source.getMemberIdx();
        this.memberName = source.getMemberName();
        this.pieceAmount = source.getPieceAmount();
        this.currentCount = source.getCurrentCount();
        this.attentCount = source.getAttentCount();
        this.reviewCount = source.getReviewCount();
        this.attention = source.getAttention();
        this.qiandao = source.getQiandao();
        this.qiandaoTime = source.getQiandaoTime();
        this.rewardMode = source.getRewardMode();

        this.qiandaoReward = source.getQiandaoReward();
        this.remainAmount = source.getRemainAmount();
        this.permitMode = source.getPermitMode();
    }
}
