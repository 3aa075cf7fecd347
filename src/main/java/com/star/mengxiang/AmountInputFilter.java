/*
 * Limits typed numbers to at most 8 digits with no decimal point, or to 2 decimal places (4
 * outside the default trade type). It rebuilds the text the edit would produce and checks that
 * text before DigitsKeyListener filters the characters. While activity.ready is true, the length
 * and decimal checks are skipped.
 */
package com.star.mengxiang;

import android.text.Spanned;
import android.text.method.DigitsKeyListener;

class AmountInputFilter extends DigitsKeyListener
{
	final buyMDCActivity activity;
	int maxLength = 8;
	int maxDecimals = 2; 
	
	AmountInputFilter(final buyMDCActivity act, boolean sign, boolean decimal)
	{
		super(sign, decimal);
		activity = act;
	}

	public CharSequence filter(CharSequence source,
            int start, int end, Spanned dest, int dstart, int dend)
	{//source输入的字符是 "" 删除
	 //deststart,dend被替换的串
		CharSequence cs;
		String s;
		// ready is set by the seek bar listener while it writes a computed value, so that text
		// bypasses the limits below.
		if(activity.ready)
		{
			cs = super.filter(source, start, end, dest, dstart, dend) ;
		}
		else
		{
			// Builds the field as it would read after the edit, with the new text replacing the
			// selected range at its position.
			s = dest.subSequence(0, dstart).toString()
				+ source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length()).toString();
			//价格
   			if(activity.tradeType == jiaoyiTabActivity.tradeTypeDefault)
   				maxDecimals = 2;
   			else
   				maxDecimals = 4;
   		
			// If the whole field would be just ".", the dot is replaced by "0.".
			if(s.equals(".") )
			{
				return "0.";
			}
			else if (s.toString().indexOf(".") == -1)
			{
            // Without a dot, a 9th digit is rejected: "12345678" accepts no more digits.
            if (s.length() > maxLength) 
            {
                return "";
            }
			}
			else 
			{
            int dotPos = s.indexOf(".");
            int len = s.substring(dotPos + 1).length();

            // Returning "" drops the insertion: at 2 decimals, "12.34" followed by "5" would give
            // 3 digits after the dot, so the "5" is dropped.
            if(len>maxDecimals) 
            	return "";
			}
			//其他情况进行允许字符过滤
			cs = super.filter(source, start, end, dest, dstart, dend) ;
		}
		return cs;
	}
}
