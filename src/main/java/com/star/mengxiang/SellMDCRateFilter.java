package com.star.mengxiang;

import android.text.Spanned;
import android.text.method.DigitsKeyListener;

/**
 * Input filter on countEdit, with 8 integer digits and 3 decimals, or 1 for the other trade
 * type.
 */
class SellMDCRateFilter extends DigitsKeyListener {

	final sellMDCActivity activity;

	SellMDCRateFilter(sellMDCActivity activity, boolean sign, boolean decimal) {
		super(sign, decimal);
		this.activity = activity;
	}

	int maxIntegerLength = 8;
	int maxDecimalLength = 3;

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
							   Spanned dest, int dstart, int dend) {
		// Values set from the seek bar skip these limits.
		if (activity.submitting) {
			return super.filter(source, start, end, dest, dstart, dend);
		}
		// composedText: the composed text by current input characters and saved text in edittext
		String composedText = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
				+ dest.subSequence(dend, dest.length());
		if (activity.tradeType == jiaoyiTabActivity.tradeTypeDefault) {
			maxDecimalLength = 3;
		} else {
			maxDecimalLength = 1;
		}

		// A lone "." is replaced with "0.".
		if (composedText.equals(".")) {
			return "0.";
		}

		if (composedText.indexOf(".") == -1) {
			if (composedText.length() > maxIntegerLength) {
				return "";
			}
		} else {
			String subText = composedText.substring(composedText.indexOf(".") + 1);
			if (subText.length() > maxDecimalLength || composedText.indexOf(".") > maxIntegerLength) {
				// An empty return rejects input that exceeds the decimal limit.
				return "";
			}
		}
		return super.filter(source, start, end, dest, dstart, dend);
	}
}
