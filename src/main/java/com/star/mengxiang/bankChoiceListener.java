/*
 * Handles a pick in the bank choice dialog: it stores the picked index on the owning
 * addBankActivity and shows that bank's name. The extra bank layout is shown only for the last
 * entry of bankNames and hidden for every other entry.
 */
package com.star.mengxiang;

import android.content.DialogInterface;
import android.view.View;

class bankChoiceListener implements DialogInterface.OnClickListener {
	final addBankActivity bankActivity;
	bankChoiceListener(addBankActivity activity) {
		bankActivity = activity;
	}
	public void onClick(DialogInterface dialog,int which) {
		bankActivity.bankIndex = which;
		
		// The upper bound leaves out the last entry so that it reaches the branch below. An index
		// outside the array still changes bankIndex but leaves the text and layout as they were.
		if(bankActivity.bankIndex >= 0 && bankActivity.bankIndex < bankActivity.bankNames.length - 1) {
			String bankName = bankActivity.bankNames[bankActivity.bankIndex];
			bankActivity.bankNameText.setText(bankName);
			
			bankActivity.otherBankLayout.setVisibility(View.GONE);
		}
		else if(bankActivity.bankIndex == bankActivity.bankNames.length - 1) {
			String bankName = bankActivity.bankNames[bankActivity.bankIndex];
			bankActivity.bankNameText.setText(bankName);
			
			bankActivity.otherBankLayout.setVisibility(View.VISIBLE);
		}
	}	
}
