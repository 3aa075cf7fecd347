/*
 * Holds balance amounts as doubles, an integral value as a long, a send date and a changed marker,
 * loaded from string values in a JSON object. After loadFromJson sets the fields, it copies seven
 * of the amounts into AppUtils through the set...Offset methods. setMxg2 does the same for mxg
 * alone, while reset clears the fields but makes no AppUtils call.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;
import org.selrivo.AppUtils;

public class Wallet {

	private double nuts;
	private long integral; //default is 0 if not present
	private double rmb;
	private double mxg;
	private double mxd;
	private double lockNuts;
	private double lockRmb;
	private double lockMxg;
	private double totalRmb;
	private String sendDate;
	/**
	 * Starts as "0" here; the constructor, reset and loadFromJson never assign it.
	 */
	private String changed = "0";
	
	/**
	 * sendDate starts as "0000" rather than "", and reset restores the same values.
	 */
	public Wallet() {
        nuts = 0;
        integral = 0L;
        rmb = 0;
        mxg = 0;
        mxd = 0;
        lockNuts = 0;
        lockRmb = 0;
        lockMxg = 0;
        sendDate = "0000";
        totalRmb = 0;
	}
	
	public double getNuts() {
		return nuts;
	}

	public void setNuts(String value) {
		if (value != null) {
			// If a NumberFormatException reaches here, nuts is set to 0 instead of keeping its old
			// value; setRmb and the other double setters have no such catch.
			try {
			nuts = AppUtils.parseDoubleSafe(value);
			} catch (NumberFormatException e) {
				nuts = 0;
			}
		}
	}
	
	public void setNuts(double value) {
		nuts = value;
	}

	public long getIntegral() {
		return integral;
	}

	/**
	 * Same catch pattern for integral, which has only this string setter.
	 */
	public void setIntegral(String value) {
		if (value != null) {
			try {
			integral = AppUtils.parseLongSafe(value);
			} catch (NumberFormatException e) {
				integral = 0L;
			}
		} 
	}
	
	public double getRmb() {
		return rmb;
	}

	public void setRmb(String value) {
		if (value != null) {
			rmb = AppUtils.parseDoubleSafe(value);
		} 
	}
	
	public void setRmb(double value) {
		rmb = value;
	}	
	
	public double getMxg() {
		return mxg;
	}

	public void setMxg(String value) {
		if (value != null) {
			mxg = AppUtils.parseDoubleSafe(value);
		} 
	}
	
	public void setMxg(double value) {
		mxg = value;
	}
	
	/**
	 * Unlike setMxg, this also passes the value to AppUtils.setMxgOffset.
	 */
	public void setMxg2(double value) {
		mxg = value;
		AppUtils.setMxgOffset(value);
	}
	
	public double getMxd() {
		return mxd;
	}

	public void setMxd(String value) {
		if (value != null) {
			mxd = AppUtils.parseDoubleSafe(value);
		} 
	}
	
	public void setMxd(double value) {
		mxd = value;
	}
	
	public double getLockNuts() {
		return lockNuts;
	}

	public void setLockNuts(String value) {
		if (value != null) {
			lockNuts = AppUtils.parseDoubleSafe(value);
		} 
	}
	
	public void setLockNuts(double value) {
		lockNuts = value;
	}
	
	public double getLockRmb() {
		return lockRmb;
	}

	public void setLockRmb(String value) {
		if (value != null) {
			lockRmb = AppUtils.parseDoubleSafe(value);
		} 
	}
	
	public void setLockRmb(double value) {
		lockRmb = value;
	}
	
	public double getLockMxg() {
		return lockMxg;
	}

	public void setLockMxg(String value) {
		if (value != null) {
			lockMxg = AppUtils.parseDoubleSafe(value);
		} 
	}
	
	public void setLockMxg(double value) {
		lockMxg = value;
	}
	
	public String getSendDate() {
		return sendDate;
	}
	
	public void setSendDate(String value) {
		if (value != null) {
			sendDate = value;
		} 
	}
	
	public double getTotalRmb() {
		return totalRmb;
	}

	public void setTotalRmb(String value) {
		if (value != null) {
			totalRmb = AppUtils.parseDoubleSafe(value);
		} 
	}

	public void setChanged(String value) {
		if (value != null) {
			changed = value;
		} 
	}
	
	public void loadFromJson(JSONObject obj) {
		
		if (obj != null) {
            setNuts((String)obj.get("nuts"));
            setRmb((String)obj.get("rmb"));
            setMxg((String)obj.get("mxg"));
            setMxd((String)obj.get("mxd"));
            setIntegral((String)obj.get("integral"));
            setSendDate((String)obj.get("sendDate"));
            setLockNuts((String)obj.get("lock_nuts"));
            setLockRmb((String)obj.get("lock_rmb"));
            setLockMxg((String) obj.get("lock_mxg"));
            setTotalRmb((String) obj.get("total_rmb"));
            
            // Runs after all the setters, so the offsets get the values just loaded; for a key
            // absent from the JSON, the field's previous value is passed on. totalRmb and integral
            // are not copied.
            AppUtils.setNutsOffset(nuts);
            AppUtils.setLockNutsOffset(lockNuts);
            AppUtils.setRmbOffset(rmb);
            AppUtils.setLockRmbOffset(lockRmb);
            AppUtils.setMxgOffset(mxg);
            AppUtils.setMxdOffset(mxd);
            AppUtils.setLockMxgOffset(lockMxg);
		}
	}
	
	/**
	 * Leaves changed and the AppUtils offsets untouched, so the offsets keep the last loaded
	 * values until the next loadFromJson or setMxg2.
	 */
	public void reset() {
        nuts = 0;
        integral = 0L;
        rmb = 0;
        mxg = 0;
        mxd = 0;
        lockNuts = 0;
        lockRmb = 0;
        lockMxg = 0;
        sendDate = "0000";
        totalRmb = 0;
	}
	
}
