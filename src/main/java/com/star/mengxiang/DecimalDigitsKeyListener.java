/*
 * Input filter for a decimal amount that allows at most 8 integer digits and 3 decimal digits,
 * rejecting an edit by returning an empty replacement. While the activity's pendingFlag is set,
 * only the base DigitsKeyListener check runs, so text set by code, such as the seek bar listener,
 * is not held to these limits.
 */
package com.star.mengxiang;

import android.text.Spanned;
import android.text.method.DigitsKeyListener;

class DecimalDigitsKeyListener extends DigitsKeyListener {
    int maxIntegerLength = 8;
    int maxDecimalLength = 3;
    
    final extractMXGActivity activity;    

    DecimalDigitsKeyListener(extractMXGActivity activity, boolean signed, boolean decimal) {
        super(signed, decimal);
        this.activity = activity;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
            Spanned dest, int dstart, int dend) {
    	CharSequence result = source;
    	if(activity.pendingFlag)
    	{
	    	//如果是自动调整引起的事件，则不进行任何限制。
	    	result = super.filter(source, start, end, dest, dstart, dend);
    	}
    	else
    	{
	        // The check builds the text the edit would produce, replacing the selection range; e.g.
	        // "12.34" plus "5" gives 3 decimals and is accepted, plus another "6" is rejected.
	        String destString = dest.subSequence(0, dstart).toString()
	                + source.subSequence(start, end)
	                + dest.subSequence(dend, dest.length());
	        // A lone point is replaced by "0." and skips the base digits check.
	        if (destString.equals(".")) {
	        	//把用户的输入用0.代替
	        	result = "0.";            
	        } else {
	            int index = destString.toString().indexOf(".");
	            if (index == -1) {
	                //没有"."
	                int integerLength = destString.length();
	                // With no point the whole text is the integer part, e.g. "123456789" has 9
	                // digits, more than 8, so the edit is refused.
	                if (integerLength > maxIntegerLength) {
	                    return "";
	                }
	            } else {
	                int dLength = destString.substring(index + 1).length();
	                // The index of the point equals the integer digit count, so "123456789.1"
	                // (index 9) fails, and so does "1.2345" with 4 decimals.
	                if (dLength > maxDecimalLength || index > maxIntegerLength) {
	                    return "";
	                }
	            }
	            result = super.filter(source, start, end, dest, dstart, dend);
	        }
    	}
    	return result;
    }


}
