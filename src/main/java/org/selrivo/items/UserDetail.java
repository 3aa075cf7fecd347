/*
 * Holds a user's detail record: identity and account strings, a group of int codes, a second group
 * of int counters named with an Et prefix, and an id card status, all filled from a JSON object by
 * loadFromJson. Every JSON value is read as a string. String fields ignore null and int fields are
 * parsed with AppUtils.parseIntSafe, so absent keys leave fields untouched. The Et counters can
 * later be lowered one step at a time by the decrement methods, which stop at zero, and reset
 * brings every field back to the constructor defaults.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;
import org.selrivo.AppUtils;

public class UserDetail {
	
	private static final String EMPTY_STRING = "";
	
	/**
	 * Starts null, unlike the other strings, which start as ""; reset puts it back to null.
	 */
	private String placeholderId = null;
	private String defYaoqingIdx = EMPTY_STRING;
	private String idCardNumber;
	private String zhifubao;
	private String yhcard;
	private String modify;
	
	/**
	 * Codes stored as ints; their setters accept either a string, parsed through
	 * AppUtils.parseIntSafe, or an int.
	 */
	private int jiehun;
	private int xueli;
	private int congshi;
	private int zhiye;
	private int zhiwei;
	private int gerenyue;
	private int jiatingyue;
	private int suozaidi1;
	private int suozaidi2;
	private int suozaidi3;
	
	/**
	 * These counters have only a string setter, plus decrement methods that lower them by one.
	 */
	private int etJiehun;
	private int etXueli;
	private int etCongshi;
	private int etZhiye;
	private int etZhiwei;
	private int etGerenyue;
	private int etJiatingyue;
	private int etSuozaidi;
	
	private int idcardStatus;
	
	/**
	 * Strings start as "" and every int as 0; placeholderId and defYaoqingIdx get their defaults
	 * at declaration instead.
	 */
	public UserDetail() {
		this.idCardNumber =  EMPTY_STRING;
		this.zhifubao = EMPTY_STRING;
		this.yhcard = EMPTY_STRING;
		this.modify = EMPTY_STRING;
		
		this.jiehun = 0;
		this.xueli = 0;
		this.congshi = 0;
		this.zhiye = 0;
		this.zhiwei = 0;
		this.gerenyue = 0;
		this.jiatingyue = 0;
		this.suozaidi1 = 0;
		this.suozaidi2 = 0;
		this.suozaidi3 = 0;
		
		this.etJiehun = 0;
		this.etXueli = 0;
		this.etCongshi = 0;
		this.etZhiye = 0;
		this.etZhiwei = 0;
		this.etGerenyue = 0;
		this.etJiatingyue = 0;
		this.etSuozaidi = 0;
		
		this.idcardStatus = 0;
	}
	
    public void setDefYaoqingIdx(String value) {
        if (value != null) {
            defYaoqingIdx = value;
        } 
    }
    
    public String getPlaceholderId()    {
        return placeholderId;
    }
    
    /**
     * Stores null as given, so this can return placeholderId to null outside reset.
     */
    public void setPlaceholderId(String value)  {
        placeholderId = value;
    }

	public String getIdCardNumber() {
		return idCardNumber;
	}
	
	/**
	 * Null is ignored, so a key absent from the JSON keeps the current value; the other string
	 * setters here follow the same rule.
	 */
	public void setIdCardNumber(String value) {
		if (value != null) {
			this.idCardNumber = value;
		} 
	}

	public String getZhifubao() {
		return zhifubao;
	}
	
	public void setZhifubao(String value) {
		if (value != null) {
			this.zhifubao = value;
		} 
	}

	public String getYhcard() {
		return yhcard;
	}
	
	public void setYhcard(String value) {
		if (value != null) {
			this.yhcard = value;
		} 
	}

	public int getJiehun() {
		return jiehun;
	}
	
	/**
	 * A null string keeps the current code; otherwise the value is parsed with
	 * AppUtils.parseIntSafe. The same shape repeats for each int field below.
	 */
	public void setJiehun(String value) {
		if (value != null) {
			jiehun = AppUtils.parseIntSafe(value);
		} 
	}
	
	public void setJiehun(int value) {
		jiehun = value;
	}

	public int getXueli() {
		return xueli;
	}

	public void setXueli(String value) {
		if (value != null) {
			xueli = AppUtils.parseIntSafe(value);
		} 
	}
	
	public void setXueli(int value) {
		xueli = value;
	}
	
	public int getCongshi() {
		return congshi;
	}

	public void setCongshi(String value) {
		if (value != null) {
			congshi = AppUtils.parseIntSafe(value);
		} 
	}
	
	public void setCongshi(int value) {
		congshi = value;
	}

	public int getZhiye() {
		return zhiye;
	}

	public void setZhiye(String value) {
		if (value != null) {
			zhiye = AppUtils.parseIntSafe(value);
		} 
	}
	
	public void setZhiye(int value) {
		zhiye = value;
	}
	
	public int getZhiwei() {
		return zhiwei;
	}

	public void setZhiwei(String value) {
		if (value != null) {
			zhiwei = AppUtils.parseIntSafe(value);
		} 
	}
	
	public void setZhiwei(int value) {
		zhiwei = value;
	}
	
	public int getGerenyue() {
		return gerenyue;
	}

	public void setGerenyue(String value) {
		if (value != null) {
			gerenyue = AppUtils.parseIntSafe(value);
		} 
	}
	
	public void setGerenyue(int value) {
		gerenyue = value;
	}
	
	public int getJiatingyue() {
		return jiatingyue;
	}

	public void setJiatingyue(String value) {
		if (value != null) {
			jiatingyue = AppUtils.parseIntSafe(value);
		} 
	}
	
	public void setJiatingyue(int value) {
		jiatingyue = value;
	}
	
	public int getSuozaidi1() {
		return suozaidi1;
	}

	public void setSuozaidi1(String value) {
		if (value != null) {
			suozaidi1 = AppUtils.parseIntSafe(value);
		} 
	}
	
	public void setSuozaidi1(int value) {
		suozaidi1 = value;
	}
	
	public int getSuozaidi2() {
		return suozaidi2;
	}

	public void setSuozaidi2(String value) {
		if (value != null) {
			suozaidi2 = AppUtils.parseIntSafe(value);
		} 
	}
	
	public void setSuozaidi2(int value) {
		suozaidi2 = value;
	}
	
	public int getSuozaidi3() {
		return suozaidi3;
	}

	public void setSuozaidi3(String value) {
		if (value != null) {
			suozaidi3 = AppUtils.parseIntSafe(value);
		} 
	}
	
	public void setSuozaidi3(int value) {
		suozaidi3 = value;
	}
	
	public String getModify() {
		return modify;
	}
	
	public void setModify(String value) {
		if (value != null) {
			this.modify = value;
		} 
	}
	
	public int getEtJiehun() {
		return etJiehun;
	}

	public void setEtJiehun(String value) {
		if (value != null) {
			etJiehun = AppUtils.parseIntSafe(value);
		} 
	}
	
	/**
	 * Lowers the counter by one only while it is positive, so 2 becomes 1, 1 becomes 0 and 0 stays
	 * 0; a negative value loaded from JSON is also left as it is.
	 */
	public void decrementEtJiehun() {
		if (etJiehun > 0)
			--etJiehun;
	}
	
	public int getEtXueli() {
		return etXueli;
	}

	public void setEtXueli(String value) {
		if (value != null) {
			etXueli = AppUtils.parseIntSafe(value);
		} 
	}
	
	public void decrementEtXueli() {
		if (etXueli > 0)
			--etXueli;
	}
	
	public int getEtCongshi() {
		return etCongshi;
	}

	public void setEtCongshi(String value) {
		if (value != null) {
			etCongshi = AppUtils.parseIntSafe(value);
		} 
	}
	
	public void decrementEtCongshi() {
		if (etCongshi > 0)
			--etCongshi;
	}
	
	public int getEtZhiye() {
		return etZhiye;
	}

	public void setEtZhiye(String value) {
		if (value != null) {
			etZhiye = AppUtils.parseIntSafe(value);
		} 
	}
	
	public void decrementEtZhiye() {
		if (etZhiye > 0)
			--etZhiye;
	}
	
	public int getEtZhiwei() {
		return etZhiwei;
	}

	public void setEtZhiwei(String value) {
		if (value != null) {
			etZhiwei = AppUtils.parseIntSafe(value);
		} 
	}
	
	public void decrementEtZhiwei() {
		if (etZhiwei > 0)
			--etZhiwei;
	}
	
	public int getEtGerenyue() {
		return etGerenyue;
	}

	public void setEtGerenyue(String value) {
		if (value != null) {
			etGerenyue = AppUtils.parseIntSafe(value);
		} 
	}
	
	public void decrementEtGerenyue() {
		if (etGerenyue > 0)
			--etGerenyue;
	}
	
	public int getEtJiatingyue() {
		return etJiatingyue;
	}

	public void setEtJiatingyue(String value) {
		if (value != null) {
			etJiatingyue = AppUtils.parseIntSafe(value);
		} 
	}
	
	public void decrementEtJiatingyue() {
		if (etJiatingyue > 0)
			--etJiatingyue;
	}
	
	public int getEtSuozaidi() {
		return etSuozaidi;
	}

	public void setEtSuozaidi(String value) {
		if (value != null) {
			etSuozaidi = AppUtils.parseIntSafe(value);
		} 
	}
	
	/**
	 * Same floor at zero as the other decrement methods: 0 stays 0.
	 */
	public void decrementEtSuozaidi() {
		if (etSuozaidi > 0)
			--etSuozaidi;
	}
	
	public int getIdcardStatus() {
		return idcardStatus;
	}

	/**
	 * idcardStatus has only this string setter and is parsed like the other int fields.
	 */
	public void setIdcardStatus(String value) {
		if (value != null) {
			idcardStatus = AppUtils.parseIntSafe(value);
		} 
	}

	/**
	 * Copies values from the JSON object over the current ones without clearing first; a null
	 * object changes nothing.
	 */
	public void loadFromJson(JSONObject obj) {
		
		if (obj != null) {
            // Every value is cast to String, so it must be a String or absent; another type throws
            // ClassCastException after the earlier fields have already been set.
            setIdCardNumber((String) obj.get("IDCardNumber"));
            setZhifubao((String) obj.get("zhifubao"));
            setYhcard((String) obj.get("yhcard"));
            setJiehun((String) obj.get("jiehun"));
            setXueli((String) obj.get("xueli"));
            setCongshi((String) obj.get("congshi"));
            setZhiye((String) obj.get("zhiye"));
            setZhiwei((String) obj.get("zhiwei"));
            setGerenyue((String) obj.get("gerenyue"));
            setJiatingyue((String) obj.get("jiatingyue"));
            setSuozaidi1((String) obj.get("suozaidi1"));
            setSuozaidi2((String) obj.get("suozaidi2"));
            setSuozaidi3((String) obj.get("suozaidi3"));
            setModify((String) obj.get("modify"));
            // The counter keys use an et_ prefix with underscores, unlike the field names, and
            // must match the JSON exactly.
            setEtJiehun((String) obj.get("et_jiehun"));
            setEtXueli((String) obj.get("et_xueli"));
            setEtCongshi((String) obj.get("et_congshi"));
            setEtZhiye((String) obj.get("et_zhiye"));
            setEtZhiwei((String) obj.get("et_zhiwei"));
            setEtGerenyue((String) obj.get("et_gerenyue"));
            setEtJiatingyue((String) obj.get("et_jiatingyue"));
            setEtSuozaidi((String) obj.get("et_suozaidi"));
            setIdcardStatus((String) obj.get("idcardStatus"));
            setDefYaoqingIdx((String)obj.get("defYaoqingIdx"));
            
            // placeholderId receives this fixed literal on every load with a non-null object,
            // whatever the JSON holds.
            setPlaceholderId("123456789012345678901234567890");
		}
	}
	
	/**
	 * Sets the string fields back to "" (placeholderId back to null) and all integer fields back to 0,
	 * matching the constructor defaults.
	 */
	public void reset() {
		
		// Back to null, matching the declaration, so getPlaceholderId returns null until the next
		// non-null load or setPlaceholderId call.
		placeholderId = null;
		defYaoqingIdx = EMPTY_STRING;
		idCardNumber = "";
		zhifubao = "";
		yhcard = "";
		
		jiehun = 0;
		xueli = 0;
		congshi = 0;
		zhiye = 0;
		zhiwei = 0;
		gerenyue = 0;
		jiatingyue = 0;
		suozaidi1 = 0;
		suozaidi2 = 0;
		suozaidi3 = 0;
		
		modify = "";
		
		etJiehun = 0;
		etXueli = 0;
		etCongshi = 0;
		etZhiye = 0;
		etZhiwei = 0;
		etGerenyue = 0;
		etJiatingyue = 0;
		etSuozaidi = 0;
		
		idcardStatus = 0;
	}
}
