/*
 * Holds one member's profile text, account and linked-account flags, counters and task-reward
 * amounts, filled mainly from a JSON object by loadFromJson. Each key goes through a setter.
 * String setters ignore null, so a key missing from the JSON leaves its field as it was. Flag
 * setters turn string codes into booleans, and what "0" means differs from field to field. Numeric
 * strings pass through the AppUtils parse helpers, and reset restores most fields to the
 * constructor defaults, so calling it before loadFromJson stops an earlier load's values surviving
 * where a key is absent.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;
import org.selrivo.AppUtils;

public class MemberInfo2 {

	/**
	 * Default for the string fields in both the constructor and reset, so getters return "" rather
	 * than null before anything is loaded.
	 */
	private static final String EMPTY_STRING = "";

	private String memberIdx;
	private String memberName;
	private String oldPassword;
	private String oauthToken;
	private String devicePos;
	private String memberBirthday;
	private String address;
	private String phoneNumber;
	/**
	 * Starts true; the string setter stores false only for the code "1".
	 */
	private boolean isMale;
	private String signature;
	private String emailAddress;
	private String realName;
	private long attraction;
	/**
	 * Stored with the opposite polarity from most flags: the string "0" sets it true.
	 */
	private boolean posStatus;
	private boolean daka;
	private boolean signing;
	private boolean hasPhone;
	private boolean hasPwd;
	private int advertLimitCount;
	private int advertLogCount;
	private boolean hasCard;
	private int cardStatus;
	private boolean isVip;
	private int vipGrade;
	private boolean tianshi;
	private boolean imgUpdated;
	private boolean veriTrans;
	private String tehao;
	private boolean baidu;
	private boolean sina;
	private boolean qq;
	private boolean weixin;
	private boolean renren;
	
	/**
	 * Not assigned in the constructor, so it starts at the Java default false, the same value
	 * reset gives it; afterwards it changes only through setFlagged(String).
	 */
	private boolean flagged; 
	private String imgBack;
	private String inviting;
	/**
	 * These three start as "" here and are written only by their null-ignoring setters; neither
	 * loadFromJson nor reset assigns them, so their values survive a reset.
	 */
	private String checkVip = "";
	private String idCardEncrypted = "";
	private String idCardDigest = "";
	private boolean validHongbao;
	private boolean validExchange;
	private boolean validTransfer;
	
	private boolean completingInfo;
	/**
	 * Starts true here and changes only through setShowIntro; reset does not touch it.
	 */
	private boolean showIntro = true;
    /**
     * Reward amounts are kept as the strings received and default to "0" rather than "", so a
     * reward the JSON never sent reads as "0".
     */
    private String taskRewardType;
    private String allTaskReward;
    private String nameReward;
    private String yaoqingReward;
    private String phoneReward;
    private String passwdReward;
    private String certificationReward;
    private String withdrawReward;
    private String personInfoReward;
    private String inviterIdx;
	
	/**
	 * Assigns the same defaults reset uses; weixin and flagged are not assigned here and take the
	 * Java default false, which matches reset.
	 */
	public MemberInfo2() {
		this.memberIdx = EMPTY_STRING;
		this.memberName = EMPTY_STRING;
		this.oauthToken = EMPTY_STRING;
		this.oldPassword = EMPTY_STRING;
		this.devicePos = EMPTY_STRING;
		this.memberBirthday = EMPTY_STRING;
		this.address = EMPTY_STRING;
		this.phoneNumber = EMPTY_STRING;
		// Defaults differ by flag: isMale, posStatus and hasPhone start true while the other flags
		// start false.
		this.isMale = true;
		this.signature = EMPTY_STRING;
		this.emailAddress = EMPTY_STRING;
		this.realName = EMPTY_STRING;
		this.posStatus = true;
		this.daka = false;
		this.signing = false;
		this.hasPhone = true;
		this.hasPwd = false;
		this.advertLimitCount = 0;
		this.advertLogCount = 0;
		this.hasCard = false;
		this.cardStatus = 0;
		this.isVip = false;
		this.vipGrade = 0;
		this.tianshi = false;
		this.imgUpdated = false;
		this.veriTrans = false;
		this.tehao = EMPTY_STRING;
		this.baidu = false;
		this.sina = false;
		this.qq = false;
		this.renren = false;
		this.attraction = 0L;
		this.imgBack = "";
		this.inviting = EMPTY_STRING;
		this.validHongbao = false;
		this.validExchange = false;
		this.validTransfer = false;
		this.completingInfo = false;
        // The reward fields and inviterIdx start as "0"; loadFromJson overwrites each one only
        // when its key is present.
        this.taskRewardType = "0";
        this.allTaskReward = "0";
        this.nameReward = "0";
        this.yaoqingReward = "0";
        this.phoneReward = "0";
        this.passwdReward = "0";
        this.certificationReward = "0";
        this.withdrawReward = "0";
        this.personInfoReward = "0";
        this.inviterIdx = "0";
	}
	
	public String getInviterIdx() {
	    return inviterIdx;
	}
	
	/**
	 * Unlike most string setters here, this stores null as given, so getInviterIdx can return null
	 * after a direct call; loadFromJson avoids that by testing the key first.
	 */
	public void setInviterIdx(String value) {
        inviterIdx = value;
    }
	
	public void setShowIntro(boolean value) {
		this.showIntro = value;
	}

	public boolean isCompletingInfo() {
	    return completingInfo;
	}
	
	public void setCompletingInfo(boolean value) {
	    completingInfo = value;
	}
	
    public String getTaskRewardType() {
        return taskRewardType;
    }

    /**
     * The reward setters also assign without a null check, which is why loadFromJson tests each
     * reward key for null before calling them.
     */
    public void setTaskRewardType(String value) {
        taskRewardType = value;
    }

    public String getAllTaskReward() {
        return allTaskReward;
    }

    public void setAllTaskReward(String value) {
        allTaskReward = value;
    }

    public String getNameReward() {
        return nameReward;
    }

    public void setNameReward(String value) {
        nameReward = value;
    }

    public String getYaoqingReward() {
        return yaoqingReward;
    }

    public void setYaoqingReward(String value) {
        yaoqingReward = value;
    }

    public String getPhoneReward() {
        return phoneReward;
    }

    public void setPhoneReward(String value) {
        phoneReward = value;
    }

    public String getPasswdReward() {
        return passwdReward;
    }

    public void setPasswdReward(String value) {
        passwdReward = value;
    }

    public String getCertificationReward() {
        return certificationReward;
    }

    public void setCertificationReward(String value) {
        certificationReward = value;
    }

    public String getWithdrawReward() {
        return withdrawReward;
    }

    public void setWithdrawReward(String value) {
        withdrawReward = value;
    }

    public String getPersonInfoReward() {
        return personInfoReward;
    }

    public void setPersonInfoReward(String value) {
        personInfoReward = value;
    }

    /**
     * loadFromJson sets these three with inverted polarity: a string form of "0" gives true and
     * anything else false.
     */
    public boolean isValidHongbao() {
        return validHongbao;
    }

    public void setValidHongbao(boolean value) {
        validHongbao = value;
    }

    public boolean isValidExchange() {
        return validExchange;
    }

    public void setValidExchange(boolean value) {
        validExchange = value;
    }

    public boolean isValidTransfer() {
        return validTransfer;
    }

    public void setValidTransfer(boolean value) {
        validTransfer = value;
    }

    public String getInviting() {
		return inviting;
	}
	
	/**
	 * Null is ignored instead of stored, so loadFromJson can pass a missing key's null and keep
	 * the current value; the other null-guarded string setters follow the same rule.
	 */
	public void setInviting(String value) {
		if (value != null) {
			inviting = value;
		}
	}

	public void setCheckVip(String value) {
		if (value != null) {
			checkVip = value;
		}
	}

	public void setIdCardEncrypted(String value) {
		if (value != null) {
			idCardEncrypted = value;
		}
	}

	public void setIdCardDigest(String value) {
		if (value != null) {
			idCardDigest = value;
		}
	}
	
	public String getImgBack() {
		return imgBack;
	}
	
	public void setImgBack(String value) {
		if (value != null) {
			this.imgBack = value;
		} 
	}
	
	public String getMemberIdx() {
		return memberIdx;
	}
	
	public void setMemberIdx(String value) {
		if (value != null) {
			this.memberIdx = value;
		} 
	}


	public String getMemberName() {
		return memberName;
	}


	public void setMemberName(String value) {
		if (value != null) {
			this.memberName = value;
		} 
	}
	
	public String getOldPassword() {
		return oldPassword;
	}
	
	public void setOldPassword(String value) {
		if (value != null) {
			this.oldPassword = value;
		} 
	}
	
	public String getMemberBirthday() {
		return memberBirthday;
	}
	
	public void setMemberBirthday(String value) {
		if (value != null) {
			this.memberBirthday = value;
		} 
	}
	
	public String getAddress() {
		return address;
	}
	
	public void setAddress(String value) {
		if (value != null) {
			this.address = value;
		} 
	}
	
	public String getSignature() {
		return signature;
	}
	
	public void setSignature(String value) {
		if (value != null) {
			this.signature = value;
		} 
	}
	
	public String getOauthToken() {
		return oauthToken;
	}


	public void setOauthToken(String value) {
		if (value != null) {
			this.oauthToken = value;
		}
	}
	
	public String getDevicePos() {
		return devicePos;
	}


	public void setDevicePos(String value) {
		if (value != null) {
			this.devicePos = value;
		} 
	}

	public boolean isMale() {
		return isMale;
	}
	
	public void setMale(boolean male) {
		this.isMale = male;
	}

	/**
	 * Maps the sex code to isMale: "1" gives false, and any other non-null string, such as "0" or
	 * "", gives true; null leaves the flag unchanged.
	 */
	public void setMale(String value) {
		if (value != null) {
			if (value.equals("1")) {
                this.isMale = false;
            } else {
                this.isMale = true;
            }
		}
	}

	public boolean isPosStatus() {
		return posStatus;
	}
	
	public void setPosStatus(boolean value) {
		this.posStatus = value;
	}
	
	/**
	 * "0" gives true and any other non-null string gives false, for example "1" gives false; null
	 * keeps the current value.
	 */
	public void setPosStatus(String value) {
		if (value != null) {
			if (value.equals("0")) {
				this.posStatus = true;
			} else {
				this.posStatus = false;
			}
		}
	}

	public boolean isDaka() {
		return daka;
	}


	public void setDaka(boolean value) {
		this.daka = value;
	}


	/**
	 * The usual rule for the string flag setters from here on: "0" gives false and any other
	 * non-null string gives true, so "2" or "" also count as true; null keeps the current value.
	 */
	public void setDaka(String value) {
		if (value != null) {
			if (value.equals("0")) {
				this.daka = false;
			} else {
				this.daka = true;
			}
		}
	}
	
	public boolean isSigning() {
		return signing;
	}


	public void setSigning(boolean value) {
		this.signing = value;
	}


	public void setSigning(String value) {
		if (value != null) {
			if (value.equals("0")) {
				this.signing = false;
			} else {
				this.signing = true;
			}
		}
	}

	public long getAttraction() {
		return attraction;
	}


	/**
	 * Parsed with AppUtils.parseLongSafe; a null string skips the call and the previous value
	 * stays.
	 */
	public void setAttraction(String value) {
		if (value != null) {
			attraction = AppUtils.parseLongSafe(value);
		} 
	}
	
	public void setAttraction(long value) {
		attraction = value;
	}

	/**
	 * Reads hasPhone, which defaults to true in both the constructor and reset.
	 */
	public boolean isPhone() {
		return hasPhone;
	}


	public void setPhone(boolean value) {
		this.hasPhone = value;
	}


	public void setPhone(String value) {
		if (value != null) {
			if (value.equals("0")) {
				this.hasPhone = false;
			} else {
				this.hasPhone = true;
			}
		}
	}
	
	public boolean isPwdSet() {
		return hasPwd;
	}


	public void setPwdSet(boolean value) {
		this.hasPwd = value;
	}


	public void setPwdSet(String value) {
		if (value != null) {
			if (value.equals("0")) {
				this.hasPwd = false;
			} else {
				this.hasPwd = true;
			}
		}
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}


	public void setPhoneNumber(String value) {
		if (value != null) {
			this.phoneNumber = value;
		} 
	}
	
	public int getAdvertLimitCount() {
		return advertLimitCount;
	}

	/**
	 * The int counters take their string form through AppUtils.parseIntSafe, and a null string
	 * leaves them unchanged.
	 */
	public void setAdvertLimitCount(String value) {
		if (value != null) {
			advertLimitCount = AppUtils.parseIntSafe(value);
		} 
	}
	
	public void setAdvertLimitCount(int value) {
		advertLimitCount = value;
	}

	public int getAdvertLogCount() {
		return advertLogCount;
	}

	public void setAdvertLogCount(String value) {
		if (value != null) {
			advertLogCount = AppUtils.parseIntSafe(value);
		} 
	}
	
	public void setAdvertLogCount(int value) {
		advertLogCount = value;
	}
	
	public boolean isCard() {
		return hasCard;
	}


	public void setCard(boolean value) {
		this.hasCard = value;
	}


	public void setCard(String value) {
		if (value != null) {
			if (value.equals("0")) {
				this.hasCard = false;
			} else {
				this.hasCard = true;
			}
		}
		
	}
	
	public boolean isImgUpdated() {
		return imgUpdated;
	}


	/**
	 * There is no boolean overload, so after construction imgUpdated changes only through this
	 * method and reset.
	 */
	public void setImgUpdated(String value) {
		if (value != null) {
			if (value.equals("0")) {
				this.imgUpdated = false;
			} else {
				this.imgUpdated = true;
			}
		}
		
	}
	
	public boolean isVeriTrans() {
		return veriTrans;
	}
	
	public void setVeriTrans(boolean value) {
		this.veriTrans = value;
	}
	
	public void setVeriTrans(String value) {
		if (value != null) {
			if (value.equals("0")) {
				this.veriTrans = false;
			} else {
				this.veriTrans = true;
			}
		}
	}

	public int getCardStatus() {
		return cardStatus;
	}
	
	public void setCardStatus(String value) {
		if (value != null) {
			cardStatus = AppUtils.parseIntSafe(value);
		} 
	}
	
	public void setCardStatus(int value) {
		cardStatus = value;
	}

	public boolean isVipStatus() {
		return isVip;
	}


	public void setVipStatus(boolean value) {
		this.isVip = value;
	}


	public void setVipStatus(String value) {
		if (value != null) {
			if (value.equals("0")) {
				this.isVip = false;
			} else {
				this.isVip = true;
			}
		}
	}
	
	public int getVipGrade() {
		return vipGrade;
	}

	public void setVipGrade(String value) {
		if (value != null) {
			vipGrade = AppUtils.parseIntSafe(value);
		} 
	}
	
	public void setVipGrade(int value) {
		vipGrade = value;
	}
	
	public String getEmailAddress() {
		return emailAddress;
	}
	
	public void setEmailAddress(String value) {
		if (value != null) {
			this.emailAddress = value;
		} 
	}
	
	public String getRealName() {
		return realName;
	}
	
	public void setRealName(String value) {
		if (value != null) {
			this.realName = value;
		} 
	}

	public boolean isBaidu() {
		return baidu;
	}

	public void setBaidu(boolean value) {
		this.baidu = value;
	}

	public void setBaidu(String value) {
		if (value != null) {
			if (value.equals("0")) {
				this.baidu = false;
			} else {
				this.baidu = true;
			}
		}
	}

	public boolean isSina() {
		return sina;
	}

	public void setSina(boolean value) {
		this.sina = value;
	}

	public void setSina(String value) {
		if (value != null) {
			if (value.equals("0")) {
				this.sina = false;
			} else {
				this.sina = true;
			}
		}
	}

    public boolean isQq() {
		return qq;
	}

	public void setQq(boolean value) {
		this.qq = value;
	}

	public void setQq(String value) {
		if (value != null) {
			if (value.equals("0")) {
				this.qq = false;
			} else {
				this.qq = true;
			}
		}
	}
	
	public boolean isRenren() {
		return renren;
	}

	public void setRenren(boolean value) {
		this.renren = value;
	}

	public void setRenren(String value) {
		if (value != null) {
			if (value.equals("0")) {
				this.renren = false;
			} else {
				this.renren = true;
			}
		}
	}
	
	/**
	 * weixin follows the same "0" gives false, otherwise true rule.
	 */
	public void setWeixin(String value) {
		if (value != null) {
			if (value.equals("0")) {
				this.weixin = false;
			} else {
				this.weixin = true;
			}
		}
	}

	public String getTehao() {
		return tehao;
	}
	
	public void setTehao(String value) {
		if (value != null) {
			this.tehao = value;
		} 
	}
	
	public boolean isFlagged() {
		return flagged;
	}

	public void setFlagged(String value) {
		if (value != null) {
			if (value.equals("0")) {
				this.flagged = false;
			} else {
				this.flagged = true;
			}
		}
	}

	public boolean isTianshi() {
		return tianshi;
	}
	
	public void setTianshi(boolean value) {
		this.tianshi = value;
	}
	
	public void setTianshi(String value) {
		if (value != null) {
			if (value.equals("0")) {
				this.tianshi = false;
			} else {
				this.tianshi = true;
			}
		}
	}
	
	/**
	 * Copies the JSON object's values over the current ones without clearing first; a null object
	 * changes nothing.
	 */
	public void loadFromJson(JSONObject obj) {
		
		if (obj != null) {
			
			// Each value here is cast to String, so it must be a String or absent. Any other type,
			// such as the Long that json-simple's parser produces for an unquoted number, throws
			// ClassCastException and leaves the fields set before it already updated.
			setMemberIdx((String)obj.get("memberIdx"));
			setMemberName((String)obj.get("memberName"));
			setOauthToken((String)obj.get("oauth_token"));
			setOldPassword((String)obj.get("oldpassword"));
			setDevicePos((String)obj.get("devicePOS"));
			// The memberSex key feeds isMale through the rule that "1" gives false.
			setMale((String)obj.get("memberSex"));
			setMemberBirthday((String)obj.get("memberBirthday"));
			setAddress((String)obj.get("address"));
			setSignature((String)obj.get("signature"));
			setPhoneNumber((String)obj.get("phoneNumber"));
			setEmailAddress((String)obj.get("emailAddress"));
			setRealName((String)obj.get("realName"));
			setAttraction((String)obj.get("attraction"));
			// posStatus uses the inverted mapping, so "0" from the JSON gives true.
			setPosStatus((String)obj.get("posStatus"));
			setDaka((String)obj.get("daka"));
			setSigning((String)obj.get("signing"));
			setPhone((String)obj.get("isPhone"));
			setPwdSet((String)obj.get("isPwdSet"));
			setAdvertLimitCount((String)obj.get("advertLimitCount"));
			setAdvertLogCount((String) obj.get("advertLogCount"));
			setCard((String)obj.get("isCard"));
			setCardStatus((String)obj.get("cardStatus"));
			setVipStatus((String)obj.get("vipStatus"));
			setVipGrade((String)obj.get("vipGrade"));
			setTianshi((String)obj.get("tianshi"));
			setImgUpdated((String)obj.get("imgUpdated"));
			setVeriTrans((String) obj.get("veriTrans"));
			setTehao((String) obj.get("tehao"));
			setBaidu((String) obj.get("baidu"));
			setSina((String) obj.get("sina"));
			setQq((String) obj.get("qq"));
			setWeixin((String) obj.get("weixin"));
			setRenren((String) obj.get("renren"));
			setImgBack((String) obj.get("img_back"));
			setInviting((String) obj.get("isInviting"));
			// These keys are converted with AppUtils.toStringSafe instead of being cast, so they
			// are not limited to String values; a result of "0" sets the flag true, anything else
			// false, and an absent key leaves it unchanged.
			if (obj.get("isValidHongbao") != null)
			    setValidHongbao(AppUtils.toStringSafe(obj.get("isValidHongbao")).equals("0") ? true : false);
			if (obj.get("isValidExchange") != null)
                setValidExchange(AppUtils.toStringSafe(obj.get("isValidExchange")).equals("0") ? true : false);
			if (obj.get("isValidTransfer") != null)
                setValidTransfer(AppUtils.toStringSafe(obj.get("isValidTransfer")).equals("0") ? true : false);
			
			// The polarity flips back here: only "1" gives true, and any other value gives false.
			if (obj.get("isCompletingInfo") != null) // isCompletingInfo 1:完成中 0: 没有完成中的
                setCompletingInfo(AppUtils.toStringSafe(obj.get("isCompletingInfo")).equals("1") ? true : false);
			
	        // Reward and inviter values are copied as their string forms; the null checks are
	        // needed because these setters store whatever they receive, null included.
	        if (obj.get("taskRewardType") != null)
	            setTaskRewardType(AppUtils.toStringSafe(obj.get("taskRewardType")));
	            
            if (obj.get("allTaskReward") != null) // 完成全部任务可以获得奖励额度
                setAllTaskReward(AppUtils.toStringSafe(obj.get("allTaskReward")));

            if (obj.get("nameReward") != null) // 完善真实姓名可以获得奖励额度
                setNameReward(AppUtils.toStringSafe(obj.get("nameReward")));
            
            if (obj.get("yaoqingReward") != null) // 输入邀请码可以获得奖励额度
                setYaoqingReward(AppUtils.toStringSafe(obj.get("yaoqingReward")));
            
            if (obj.get("phoneReward") != null) // 绑定手机可以获奖励额度
                setPhoneReward(AppUtils.toStringSafe(obj.get("phoneReward")));
            
            if (obj.get("passwdReward") != null) // 设置登录密码可以获得奖励额度
                setPasswdReward(AppUtils.toStringSafe(obj.get("passwdReward")));
            
            if (obj.get("certificationReward") != null) // 实名认证可以获得奖励额度
                setCertificationReward(AppUtils.toStringSafe(obj.get("certificationReward")));
            
            if (obj.get("withdrawReward") != null) // 设置提现密码可以获得奖励额度
                setWithdrawReward(AppUtils.toStringSafe(obj.get("withdrawReward")));
            
            if (obj.get("personInfoReward") != null) // 完善个人信息可获得奖励额度
                setPersonInfoReward(AppUtils.toStringSafe(obj.get("personInfoReward")));
            
            if (obj.get("inviterIdx") != null) // 邀请人会员编号 0：没有，>0，是会员编号
                setInviterIdx(AppUtils.toStringSafe(obj.get("inviterIdx")));
		}
	}
	
	/**
	 * Restores the constructor defaults and also sets weixin and flagged to false; showIntro,
	 * checkVip, idCardEncrypted and idCardDigest are not assigned, so they keep their current
	 * values.
	 */
	public void reset() {
		
		memberIdx = EMPTY_STRING;
		memberName = EMPTY_STRING;
		oauthToken = EMPTY_STRING;
		oldPassword = EMPTY_STRING;
        devicePos = EMPTY_STRING;
        memberBirthday = EMPTY_STRING;
        address = EMPTY_STRING;
        phoneNumber = EMPTY_STRING;
        isMale = true;
        signature = EMPTY_STRING;
        emailAddress = EMPTY_STRING;
        realName = EMPTY_STRING;
        posStatus = true;
        daka = false;
        signing = false;
        hasPhone = true;
        hasPwd = false;
        advertLimitCount = 0;
        advertLogCount = 0;
        hasCard = false;
        cardStatus = 0;
        isVip = false;
        vipGrade = 0;
        tianshi = false;
        imgUpdated = false;
        veriTrans = false;
        tehao = EMPTY_STRING;
        baidu = false;
        sina = false;
        qq = false;
        weixin = false;
        renren = false;
        flagged = false;
        attraction = 0L;
        imgBack = "";
        inviting = EMPTY_STRING;
        validHongbao = false;
        validExchange = false;
        validTransfer = false;
        completingInfo = false;
        taskRewardType = "0";
        allTaskReward = "0";
        nameReward = "0";
        yaoqingReward = "0";
        phoneReward = "0";
        passwdReward = "0";
        certificationReward = "0";
        withdrawReward = "0";
        personInfoReward = "0";
        inviterIdx = "0";
	}
	
}
