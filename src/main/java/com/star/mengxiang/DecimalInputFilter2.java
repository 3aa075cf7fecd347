package com.star.mengxiang;

import android.text.Spanned;
import android.text.method.DigitsKeyListener;

/**
 * Input filter for limiting digits after the decimal point in the 
 * {@link EditText}.
 */
class DecimalInputFilter2 extends DigitsKeyListener {
    
    /**
     * The activity whose amountInput this filter is attached to.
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
        
        // The check is made on the text as it would be after the new input replaces the
        // range dstart..dend of the current text.
        String totalValue = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end).toString()
                + dest.subSequence(dend, dest.length()).toString();
        if (totalValue.equals(".")) {
        	// A lone "." becomes "0." so the amount always starts with a digit.
        	return "0.";
        }
        if (totalValue.toString().indexOf(".") == -1) {
        	if (totalValue.length() > maxIntegerDigits) return "";
        }
        else {
        	String decimalPlace = totalValue.substring(totalValue.indexOf(".") + 1);
        	if (decimalPlace.length() > maxDecimalDigits || totalValue.indexOf(".") > maxIntegerDigits) return "";
        }
        
        // Digit and sign rules from DigitsKeyListener run only after the length limits pass.
        return super.filter(source, start, end, dest, dstart, dend);
    }
}
