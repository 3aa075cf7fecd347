package com.star.mengxiang;

import android.text.Spanned;
import android.text.method.DigitsKeyListener;

/**
 * Key listener that caps the MXD amount at 8 integer digits and 8 decimal digits.
 */
class MxdInputFilter extends DigitsKeyListener {

	final exchangeMXDActivity activity;
	int maxIntegerDigits = 8;
	int maxDecimalDigits = 8;
	
	MxdInputFilter(exchangeMXDActivity activity, boolean sign, boolean decimal) {
		super(sign, decimal);
		this.activity = activity;
	}

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Text set by the seek bar is not limited
        if (this.activity.submitting) {
            return super.filter(source, start, end, dest, dstart, dend);
        }
        // The check uses the text as it would read after the new input is placed at the cursor.
        String composedText = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        // A lone "." is turned into "0." so the amount never starts with a bare point.
        if (composedText.equals(".")) {
        	return "0.";
        }
        if (composedText.indexOf(".") == -1) {
            // Returning "" rejects the keystroke, for example a ninth digit with no point.
            if (composedText.length() > maxIntegerDigits) {
                return "";
            }
        } else {
            int dlen = composedText.substring(composedText.indexOf(".") + 1).length();
            if (dlen > maxDecimalDigits || composedText.indexOf(".") > maxIntegerDigits) {
                return "";
            }
        }
        return super.filter(source, start, end, dest, dstart, dend);
    }	
}
