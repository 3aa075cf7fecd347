package com.star.mengxiang;

import android.text.Spanned;
import android.text.method.DigitsKeyListener;

/**
 * Key listener that caps the MDC amount at 8 integer digits and 3 decimal digits.
 */
class ExtractInputFilter extends DigitsKeyListener {

	final extractMDCActivity activity;
	int maxIntegerDigits = 8;
	int maxDecimalDigits = 3;
	
	ExtractInputFilter(extractMDCActivity activity, boolean sign, boolean decimal) {
		super(sign, decimal);
		this.activity = activity;
	}

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Text set by the seek bar is not limited
        if (activity.pendingFlag) {
            return super.filter(source, start, end, dest, dstart, dend);
        }
        // The check uses the text the field would hold after the new input replaces the edited
        // range.
        String dd = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        // A lone "." is turned into "0." so the amount never starts with a bare point.
        if (dd.equals(".")) {
        	return "0.";
        }
        if (dd.toString().indexOf(".") == -1) {
            // Returning "" rejects the keystroke, for example a fourth decimal digit.
            if (dd.length() > maxIntegerDigits) {
                return "";
            }
        } else {
            int dlen = dd.substring(dd.indexOf(".") + 1).length();
            if (dlen > maxDecimalDigits || dd.indexOf(".") > maxIntegerDigits) {
                return "";
            }
        }
        return super.filter(source, start, end, dest, dstart, dend);
    }	
}
