/*
 * Limits typed numbers to at most 8 digits without a point, or to 3 decimal places (1 outside the
 * default trade type). It checks the text the edit would produce, then lets DigitsKeyListener
 * filter the characters. The checks are skipped while activity.ready is true.
 */
package com.star.mengxiang;

import android.text.Spanned;
import android.text.method.DigitsKeyListener;

class SecondAmountInputFilter extends DigitsKeyListener
{
	final buyMDCActivity activity;
	int maxLength = 8;
	int maxDecimals = 3; 
	
	SecondAmountInputFilter(final buyMDCActivity act, boolean sign, boolean decimal)
	{
		super(sign, decimal);
		activity = act;
	}

	public CharSequence filter(CharSequence source,
            int start, int end, Spanned dest, int dstart, int dend)
	{//source输入的字符是 "" 删除
	 //deststart,dend被替换的串
		CharSequence result;
		String composedText;
		if(activity.ready)
		{
			result = super.filter(source, start, end, dest, dstart, dend) ;
		}
		else
		{
			// The old text before the selection, the inserted part, and the old text after it are
			// joined.
			composedText = dest.subSequence(0, dstart).toString()
				+ source.subSequence(start, end).toString()
				+ dest.subSequence(dend, dest.length()).toString();
			//数量
   			if(activity.tradeType == jiaoyiTabActivity.tradeTypeDefault)
   				maxDecimals = 3;
   			else
   				maxDecimals = 1;
			
			// A lone "." becomes "0.".
			if(composedText.equals(".") )
			{
				return "0.";
			}
			else if (composedText.indexOf(".") == -1)
			{
            // A 9th digit without a dot is rejected.
            if (composedText.length() > maxLength) 
            {
                return "";
            }
			}
			else 
			{
            int dotPos = composedText.indexOf(".");
            int len = composedText.substring(dotPos + 1).length();

            // In the non-default type, "3.4" accepts no further digits.
            if(len>maxDecimals) 
            	return "";
			}
			//其他情况进行允许字符过滤
			result = super.filter(source, start, end, dest, dstart, dend) ;
		}
		return result;
	}
}
