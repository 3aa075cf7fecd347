/*
 * Checks the send-group amount on every edit and copies an accepted value into sendAmount and
 * totalAmountView. Because setText fires this watcher again, shortened text is checked in turn
 * until it passes or becomes empty.
 */
package com.star.mengxiang.hongbao;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.regex.Pattern;

class SendGroupAmountWatcher implements TextWatcher {
    
	/**
	 * Accepts one or more digits, an optional dot and at most two decimals: "12.3" and "5." pass,
	 * while "12.345" fails and is cut to "12.34".
	 */
	String pattern;
	final hbSendGroupActivity activity;

	SendGroupAmountWatcher(hbSendGroupActivity activitytheNewTargetSendAmountTextWatcher) {
		activity = activitytheNewTargetSendAmountTextWatcher;
        pattern = "^[0-9]+\\.{0,1}[0-9]{0,2}$";
	}

	@Override
	public void afterTextChanged(Editable editable) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {

	}

	@Override
	public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
		if (charsequence != null) {
			String str = activity.amountInput.getText().toString().trim();
			// invalid or zero amount: drop the last typed character
			if (".".equals(str) || !Pattern.matches(pattern, str) || 0f==Float.parseFloat(str))
			{
				// The final character is removed whatever the cursor position. A leading zero can
				// never stay: "0" parses to zero and is cut to "", and the empty text then resets
				// sendAmount to 0 and shows 0.00.
				if (str.length()>=1)
				{
					activity.amountInput.setText(str.substring(0, str.length()-1));
					activity.amountInput.setSelection(str.length()-1);
				}
				else
				{
					activity.sendAmount = 0f;
					activity.totalAmountView.setText( String.format("%.02f", Float.valueOf(activity.sendAmount)));
					activity.refreshHint(false);
				}
			}
			else
			{
				try
				{
					activity.sendAmount = Float.parseFloat(str);
					activity.totalAmountView.setText( String.format("%.02f", Float.valueOf(activity.sendAmount)));
					activity.refreshHint(false);
				}
				catch (Exception e)
				{				
				}	
			}		
		}
	}
			
}
