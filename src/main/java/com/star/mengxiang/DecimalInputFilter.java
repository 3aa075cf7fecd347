package com.star.mengxiang;

import android.text.Spanned;
import android.text.method.DigitsKeyListener;

/**
 * Limits the price field to 8 digits before a decimal point and 3 after it.
 */
class DecimalInputFilter extends DigitsKeyListener {
    final createProductActivity activity;

    /**
     * Creates a digit filter for the price input that allows at most
     * 8 digits without a decimal point and 3 digits after it.
     *
     * @param sign whether a sign is accepted
     *
     * @param decimal whether a decimal point is accepted
     */
    DecimalInputFilter(createProductActivity activity, boolean sign, boolean decimal)
    {
        super(sign,decimal);
        this.activity = activity;
    }

    int maxIntegerDigits = 8;
    int maxDecimalDigits = 3;
	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		// Checks the text as it would read after the new input replaces the edited range at the
		// cursor position.
		String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
				+ dest.subSequence(dend, dest.length());
		
		// A lone "." is replaced by "0.".
		if (result.equals(".")) {
			return "0.";
		} else if (result.toString().indexOf(".") == -1) {
			// no decimal point placed yet
			if (result.length() > maxIntegerDigits) {
				return "";
			}
		} else {
			// Counts the characters after the first decimal point; "12.3456" gives 4, which
			// exceeds 3 and is rejected.
			int decimalIndex = result.substring(result.indexOf(".") + 1).length(); 
			if (decimalIndex > maxDecimalDigits || result.indexOf(".") > maxIntegerDigits){
				return "";
			}
		}

		return super.filter(source, start, end, dest, dstart, dend);
	}
}
