/*
 * Input filter for amounts that allows up to 8 integer digits and 2 decimals, judged on the text
 * as it would read after the edit. A rejected edit returns an empty string, so nothing is
 * inserted. A lone "." becomes "0.". While codeRequested is set, the watchers' own writes skip
 * these limits and pass straight to the digit filter.
 */
package com.star.mengxiang;

import android.text.Spanned;
import android.text.method.DigitsKeyListener;

class TwoDecimalAmountFilter extends DigitsKeyListener {
		int maxIntegerDigits = 8,maxDecimalDigits = 2;
		final zhuanchuActivity activity;
		
		TwoDecimalAmountFilter(zhuanchuActivity activity,boolean type, boolean decimal) {
			
			super(type, decimal);
			this.activity = activity;
		
		}
		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			
			if (activity.codeRequested) {
				return super.filter(source, start, end, dest, dstart, dend);
			}else {
				// Checks the text as it will read after the input replaces the range at the cursor
				// position.
				String composedText = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
						+ dest.subSequence(dend, dest.length());
				if(composedText.equals(".")) {
					return "0.";
				}
		          //验证整数部分和小数部分
		if (composedText.indexOf(".") == -1) {
			if (composedText.length() > maxIntegerDigits) {
				return "";
			}
		} else {
			String substring = composedText.substring(composedText.indexOf(".") + 1);
			// For example, "12.345" has 3 decimals and is rejected, while "12345678.12" passes
			// because its point is at index 8, which is not past 8.
			if (substring.length() > maxDecimalDigits || composedText.indexOf(".") > maxIntegerDigits) {
				return "";
			}
		}
		         return super.filter(source, start, end, dest, dstart, dend);
			}
				
		}
	}
