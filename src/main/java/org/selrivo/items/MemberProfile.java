/*
 * Holds a member's public profile as plain strings, including correctCount, which stays as text
 * rather than a number. fromJson copies seven keys into the matching fields through setters that
 * skip null, so null or absent values keep the existing field. gradeNameFemale is read from the
 * key gradeName_female, with an underscore.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;

public class MemberProfile {
    private String memberIdx = "";  //用户Id
    private String memberName = "";  //用户名
    private String memberSex = "";//用户性别
    private String gradeName = "";//用户等级
    private String gradeNameFemale = "";
    /**
     * This is kept as the raw string, and nothing here parses it, so callers that need a number
     * must convert it themselves.
     */
    private String correctCount = "";//答对数量
    private String aliasName = "";//别名
    public String getMemberIdx(){ return memberIdx;}
    public void setMemberIdx(String data){
        if(data != null)    memberIdx = data;
    }
    public String getMemberName(){ return memberName;}
    public void setMemberName(String Data){
        if(Data != null)    memberName = Data;
    }
    public String getMemberSex(){ return memberSex;}
    public void setMemberSex(String data){
        if(data != null)    memberSex = data;
    }
    public String getGradeName(){ return gradeName;}
    public void setGradeName(String data){
        if(data != null)    gradeName = data;
    }
    public String getGradeNameFemale(){ return gradeNameFemale;}
    public void setGradeNameFemale(String data){
        if(data != null)    gradeNameFemale = data;
    }
    public String getCorrectCount(){ return correctCount;}
    public void setCorrectCount(String data){
        if(data != null)    correctCount = data;
    }
    public String getAliasName(){ return aliasName;}
    public void setAliasName(String data){
        if(data != null)    aliasName = data;
    }
    public void fromJson(JSONObject profileObj){
        if(profileObj != null){
            setMemberIdx((String) profileObj.get("memberIdx"));
            setMemberName((String) profileObj.get("memberName"));
            setMemberSex((String) profileObj.get("memberSex"));
            setGradeName((String) profileObj.get("gradeName"));
            // This JSON key uses an underscore, unlike the camelCase field name it fills.
            setGradeNameFemale((String) profileObj.get("gradeName_female"));
            setCorrectCount((String) profileObj.get("correctCount"));
            setAliasName((String) profileObj.get("aliasName"));
        }
    }
}
