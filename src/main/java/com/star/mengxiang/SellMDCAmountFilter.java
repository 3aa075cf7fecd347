/*
 * Input filter for a numeric amount that caps the integer part at 8 digits and the decimal part at
 * 2 or 4, depending on trade type.
 */
package com.star.mengxiang;

import android.text.Spanned;
import android.text.method.DigitsKeyListener;

class SellMDCAmountFilter extends DigitsKeyListener {

	final sellMDCActivity activity;

	SellMDCAmountFilter(sellMDCActivity activity, boolean sign, boolean decimal) {
		super(sign, decimal);
		this.activity = activity;
	}

	int maxIntegerLength = 8;
	int maxDecimalLength = 2;

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
							   Spanned dest, int dstart, int dend) {
		// While submitting is set, as during a seek bar update, text set by code skips the length
		// limits.
		if (activity.submitting) {
			return super.filter(source, start, end, dest, dstart, dend);
		}
		// composedText: the composed text by current input characters and saved text in edittext
		String composedText = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
				+ dest.subSequence(dend, dest.length());
		if (activity.tradeType == jiaoyiTabActivity.tradeTypeDefault) {
			maxDecimalLength = 2;
		} else {
			maxDecimalLength = 4;
		}

		// A lone dot is replaced with 0. so the amount starts with a digit.
		if (composedText.equals(".")) {
			return "0.";
		}

		if (composedText.indexOf(".") == -1) {
			if (composedText.length() > maxIntegerLength) {
				return "";
			}
		} else {
			String subText = composedText.substring(composedText.indexOf(".") + 1);
			// Example with the default trade type: 12.345 has three decimals, more than 2, so the
			// edit is rejected by returning an empty string.
			if (subText.length() > maxDecimalLength || composedText.indexOf(".") > maxIntegerLength) {
				return "";
			}
		}
		return super.filter(source, start, end, dest, dstart, dend);
	}
}
