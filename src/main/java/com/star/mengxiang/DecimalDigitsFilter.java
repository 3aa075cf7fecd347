package com.star.mengxiang;

import android.text.Spanned;
import android.text.method.DigitsKeyListener;

/**
 * Limits amount input to 8 digits before a dot and 3 after it. The check uses the field's full
 * text with the inserted text spliced in at the edit position.
 */
class DecimalDigitsFilter extends DigitsKeyListener {

	int maxIntegerDigits = 8;
	int maxDecimalDigits = 3;
	createCheckInActivity activity;
	
	DecimalDigitsFilter(createCheckInActivity ctx, boolean sign, boolean decimal) {
		super(sign, decimal);
		activity = ctx;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		
		String s;
		
		s = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
				+ dest.subSequence(dend, dest.length());
		// A lone dot typed into an empty field becomes "0.".
		if (s.equals(".")) {
			return "0.";
		}
		
		String temp = s.toString();
		int posDot = temp.indexOf(".");

		if (posDot == -1) {
			if (temp.length() > maxIntegerDigits) {
				return "";
			}
		} else {
			if (posDot > maxIntegerDigits) {
				return "";
			}
			temp = temp.substring(posDot + 1);
			if (temp.length() > maxDecimalDigits) {
				return "";
			}
		}

		return super.filter(source, start, end, dest, dstart, dend);
	}

}
