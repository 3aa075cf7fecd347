/*
 * Holds one bank account's details as plain strings, filled from a JSON object by fromJson and
 * cleared by reset. Every setter ignores null. Fields therefore start as empty strings and never
 * become null, and a key missing from the JSON leaves its field unchanged.
 */
package org.selrivo.items;

import org.json.simple.JSONObject;

public class BankAccount {
	private String bankIdx = "";
	private String bankName = "";
	private String bankSubName = "";
	private String holderName = "";
	private String accountNumber = "";
	private String city = "";
	
	public BankAccount()
	{
		
	}
	
	public String getBankIdx() {
		return bankIdx;
	}
	public void setBankIdx(String bankIdx) {
		if (bankIdx != null)
			this.bankIdx = bankIdx;
	}
	public String getBankName() {
		return bankName;
	}
	public void setBankName(String bankName) {
		if (bankName != null)
			this.bankName = bankName;
	}
	public String getBankSubName() {
		return bankSubName;
	}
	public void setBankSubName(String bankSubName) {
		if (bankSubName != null)
			this.bankSubName = bankSubName;
	}
	public String getHolderName() {
		return holderName;
	}
	public void setHolderName(String holderName) {
		if (holderName != null)
			this.holderName = holderName;
	}
	public String getAccountNumber() {
		return accountNumber;
	}
	public void setAccountNumber(String accountNumber) {
		if (accountNumber != null)
			this.accountNumber = accountNumber;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		if (city != null)
			this.city = city;
	}
	
	/**
	 * Two keys differ from the field names: "name" feeds holderName and "account" feeds
	 * accountNumber. Each value is cast to String, so a JSON number, which json-simple parses as a
	 * Long, would throw ClassCastException here.
	 */
	public void fromJson(JSONObject obj)
	{
		if (obj==null) return;
			
		setBankIdx((String)obj.get("bankIdx"));
		setBankName((String)obj.get("bankName"));
		setBankSubName((String)obj.get("bankSubName"));
		setHolderName((String)obj.get("name"));
		setAccountNumber((String)obj.get("account"));
		setCity((String)obj.get("city"));
	}

	/**
	 * Puts every field back to the empty string, so a reused object carries no old values into a
	 * later fromJson whose JSON lacks some keys.
	 */
	public void reset() {
		bankIdx = "";
		bankName = "";
		bankSubName = "";
		holderName = "";
		accountNumber = "";
		city = "";
	}
}
