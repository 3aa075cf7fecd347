/*
 * Applies the bank picked in a dialog: it shows the bank's name and shows or hides the layout for
 * entering another bank.
 */
package com.star.mengxiang;

import android.content.DialogInterface;
import android.view.View;

class OptionSelectListener 
implements DialogInterface.OnClickListener
{
	final cardRequest1Activity activity;			
	OptionSelectListener(cardRequest1Activity act)
	{
		activity = act;
	}

	public void onClick(DialogInterface dialog, int idx)
	{
		activity.bankPosition = idx;
		// Every entry but the last hides the other-bank layout. The last entry of bankNames shows
		// it. bankPosition is stored before this check, so a negative index is recorded while the
		// views stay unchanged.
		if(activity.bankPosition>=0 && activity.bankPosition < activity.bankNames.length-1)
		{
			String selectedString = activity.bankNames[activity.bankPosition];
			activity.bankNameView.setText(selectedString);
			activity.otherBankLayout.setVisibility(View.GONE);
		}
		else if(activity.bankPosition==activity.bankNames.length-1)
		{// 其它银行
			String selectedString = activity.bankNames[activity.bankPosition];
			activity.bankNameView.setText(selectedString);
			activity.otherBankLayout.setVisibility(View.VISIBLE);
		}
	}
}
