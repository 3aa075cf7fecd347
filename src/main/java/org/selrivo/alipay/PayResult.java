package org.selrivo.alipay;

/**
 * Reads the text that AliPay.pay returns, of the form
 * resultStatus={9000};memo={...};result={...}. The fee and order number are taken from the
 * order text echoed in result (total_fee="..." and out_trade_no="...").
 */
public class PayResult {

	private String resultStatus = "";
	private String resultInfo = "";
	private String result = "";

	public PayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		String[] parts = rawResult.split(";");
		for (int i = 0; i < parts.length; i++) {
			String part = parts[i];
			if (part.startsWith("resultStatus")) {
				resultStatus = valueOf(part, "resultStatus");
			} else if (part.startsWith("memo")) {
				resultInfo = valueOf(part, "memo");
			} else if (part.startsWith("result")) {
				result = valueOf(part, "result");
			}
		}
	}

	private String valueOf(String part, String key) {
		String prefix = key + "={";
		if (part.startsWith(prefix) && part.endsWith("}")) {
			return part.substring(prefix.length(), part.length() - 1);
		}
		return "";
	}

	private String fieldOfResult(String name) {
		String prefix = name + "=\"";
		int start = result.indexOf(prefix);
		if (start < 0) {
			return "";
		}
		start += prefix.length();
		int end = result.indexOf('"', start);
		return end < 0 ? "" : result.substring(start, end);
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResultInfo() {
		return resultInfo;
	}

	public String getResult() {
		return result;
	}

	public String getFee() {
		return fieldOfResult("total_fee");
	}

	public String getOrderId() {
		return fieldOfResult("out_trade_no");
	}
}
