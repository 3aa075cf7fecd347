/*
 * Holds twelve share sentences in four groups of three, yaoqing, dakaQiandao, daka and qiandao,
 * numbered 1 to 3. fromJson fills them from JSON keys that put an underscore before the suffix.
 * Each setter drops null, so every field stays a non-null string, and clear resets all twelve to
 * empty.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;

/**
 * 分享语句
 */
public class ShareSentenceItem {
    /**
     * Each sentence defaults to the empty string, which is also what clear restores.
     */
    private String yaoqingSentence1 = "";         // 邀请语句
    private String yaoqingSentence2 = "";
    private String yaoqingSentence3 = "";
    private String dakaQiandaoSentence1 = "";     // 打卡签到语句
    private String dakaQiandaoSentence2 = "";
    private String dakaQiandaoSentence3 = "";
    private String dakaSentence1 = "";            // 打卡语句
    private String dakaSentence2 = "";
    private String dakaSentence3 = "";
    private String qiandaoSentence1 = "";         // 签到语句
    private String qiandaoSentence2 = "";
    private String qiandaoSentence3 = "";

    // 邀请语句
    public void setYaoqingSentence1(String yaoqingSentence1) {
        // All twelve setters share this rule: null is skipped, so an absent JSON key keeps
        // whatever sentence was there before.
        if (yaoqingSentence1 != null) {
            this.yaoqingSentence1 = yaoqingSentence1;
        }
    }

    public void setYaoqingSentence2(String yaoqingSentence2) {
        if (yaoqingSentence2 != null) {
            this.yaoqingSentence2 = yaoqingSentence2;
        }
    }

    public void setYaoqingSentence3(String yaoqingSentence3) {
        if (yaoqingSentence3 != null) {
            this.yaoqingSentence3 = yaoqingSentence3;
        }
    }

    // 打卡签到语句
    public String getDakaQiandaoSentence1() {
        return dakaQiandaoSentence1;
    }

    public void setDakaQiandaoSentence1(String dakaQiandaoSentence1) {
        if (dakaQiandaoSentence1 != null) {
            this.dakaQiandaoSentence1 = dakaQiandaoSentence1;
        }
    }

    public String getDakaQiandaoSentence2() {
        return dakaQiandaoSentence2;
    }

    public void setDakaQiandaoSentence2(String dakaQiandaoSentence2) {
        if (dakaQiandaoSentence2 != null) {
            this.dakaQiandaoSentence2 = dakaQiandaoSentence2;
        }
    }

    public String getDakaQiandaoSentence3() {
        return dakaQiandaoSentence3;
    }

    public void setDakaQiandaoSentence3(String dakaQiandaoSentence3) {
        if (dakaQiandaoSentence3 != null) {
            this.dakaQiandaoSentence3 = dakaQiandaoSentence3;
        }
    }

    // 打卡语句
    public String getDakaSentence1() {
        return dakaSentence1;
    }

    public void setDakaSentence1(String dakaSentence1) {
        if (dakaSentence1 != null) {
            this.dakaSentence1 = dakaSentence1;
        }
    }

    public String getDakaSentence2() {
        return dakaSentence2;
    }

    public void setDakaSentence2(String dakaSentence2) {
        if (dakaSentence2 != null) {
            this.dakaSentence2 = dakaSentence2;
        }
    }

    public String getDakaSentence3() {
        return dakaSentence3;
    }

    public void setDakaSentence3(String dakaSentence3) {
        if (dakaSentence3 != null) {
            this.dakaSentence3 = dakaSentence3;
        }
    }

    // 签到语句
    public void setQiandaoSentence1(String qiandaoSentence1) {
        // The qiandao group is filled from qiandao_sentence1 to qiandao_sentence3 by fromJson and
        // follows the same null rule.
        if (qiandaoSentence1 != null) {
            this.qiandaoSentence1 = qiandaoSentence1;
        }
    }

    public void setQiandaoSentence2(String qiandaoSentence2) {
        if (qiandaoSentence2 != null) {
            this.qiandaoSentence2 = qiandaoSentence2;
        }
    }

    public void setQiandaoSentence3(String qiandaoSentence3) {
        if (qiandaoSentence3 != null) {
            this.qiandaoSentence3 = qiandaoSentence3;
        }
    }

    // 从JSONObject对象里面取值
    public void fromJson(JSONObject jObj) {
        // A null jObj leaves all twelve sentences unchanged.
        if (jObj != null) {
            // Each JSON key puts an underscore before "sentence", so setYaoqingSentence1 reads
            // yaoqing_sentence1. The mixed-case group keeps its inner capital, as in
            // dakaQiandao_sentence1, and a key spelled any other way is not matched.
            setYaoqingSentence1((String)jObj.get("yaoqing_sentence1"));
            setYaoqingSentence2((String)jObj.get("yaoqing_sentence2"));
            setYaoqingSentence3((String)jObj.get("yaoqing_sentence3"));
            // Reads the three dakaQiandao variants in order 1 to 3. Each read is independent, so
            // one missing key leaves only that variant unchanged.
            setDakaQiandaoSentence1((String)jObj.get("dakaQiandao_sentence1"));
            setDakaQiandaoSentence2((String)jObj.get("dakaQiandao_sentence2"));
            setDakaQiandaoSentence3((String)jObj.get("dakaQiandao_sentence3"));
            setDakaSentence1((String)jObj.get("daka_sentence1"));
            setDakaSentence2((String)jObj.get("daka_sentence2"));
            setDakaSentence3((String)jObj.get("daka_sentence3"));
            // A sentence value that is not a JSON string fails the String cast with
            // ClassCastException. That stops the remaining reads and leaves the later sentences as
            // they were.
            setQiandaoSentence1((String)jObj.get("qiandao_sentence1"));
            setQiandaoSentence2((String)jObj.get("qiandao_sentence2"));
            setQiandaoSentence3((String)jObj.get("qiandao_sentence3"));
        }
    }

    // 清空
    public void clear() {
        // Resets all twelve fields, so a reused object starts from empty strings before the next
        // fromJson.
        yaoqingSentence1 = "";
        yaoqingSentence2 = "";
        yaoqingSentence3 = "";
        dakaQiandaoSentence1 = "";
        dakaQiandaoSentence2 = "";
        dakaQiandaoSentence3 = "";
        dakaSentence1 = "";
        dakaSentence2 = "";
        dakaSentence3 = "";
        qiandaoSentence1 = "";
        qiandaoSentence2 = "";
        qiandaoSentence3 = "";
    }
}
