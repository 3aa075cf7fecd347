package com.star.mengxiang;

import android.text.Spanned;
import android.text.method.DigitsKeyListener;

/**
 * Input filter for limiting digits after the decimal point in the 
 * {@link EditText}.
 */
class DecimalInputFilter2 extends DigitsKeyListener {
    
    /**
     * amountInput's current text is read straight from the activity rather than from dest.
     */
    final hongbaoActivity activity;
    int maxIntegerDigits = 8;
    int maxDecimalDigits = 3;
    
    DecimalInputFilter2(hongbaoActivity activity, boolean sign, boolean decimal) {
        super(sign, decimal);
        this.activity = activity;
    }
    
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
            int dend) {
        
        // The check is made on the current text plus the new input, which assumes typing at the
        // end; "1234567" plus "89" is nine integer digits and is rejected.
        String totalValue = activity.amountInput.getText() + source.toString();
        if (totalValue.equals(".")) {
        	// A lone "." becomes "0." so the amount always starts with a digit.
        	return "0.";
        }
        if (totalValue.toString().indexOf(".") == -1) {
        	if (totalValue.length() > maxIntegerDigits) return "";
        }
        else {
        	String decimalPlace = totalValue.substring(totalValue.indexOf(".") + 1);
        	if (decimalPlace.length() > maxDecimalDigits) return "";
        }
        
        // Digit and sign rules from DigitsKeyListener run only after the length limits pass.
        CharSequence source2 = super.filter(source, start, end, dest, dstart, dend);
        return source2;
    }
}
