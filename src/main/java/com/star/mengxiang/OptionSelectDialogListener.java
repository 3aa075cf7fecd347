/*
 * Records the bank chosen in a list dialog and shows its name in bankNameText. The last entry of
 * bankNames also reveals otherBankLayout, and every other valid entry hides it.
 */
package com.star.mengxiang;

import android.content.DialogInterface;
import android.view.View;

class OptionSelectDialogListener implements DialogInterface.OnClickListener
{
	final rengongchongzhi1Activity activity;

	OptionSelectDialogListener( rengongchongzhi1Activity activity )
	{
		this.activity = activity;
	}

	@Override  
    public void onClick(DialogInterface dialog, int which) {
		String name;

		this.activity.bankIndex = which;
		// With 5 names, indexes 0 to 3 hide the other-bank field and index 4 shows it.
		// Out-of-range values such as negative button codes still overwrite bankIndex but change
		// no view.
		if( this.activity.bankIndex >= 0 && this.activity.bankIndex < this.activity.bankNames.length - 1 )
		{
			name = this.activity.bankNames[this.activity.bankIndex];
			this.activity.bankNameText.setText( name );
			this.activity.otherBankLayout.setVisibility(View.GONE);
		}
		else if( this.activity.bankIndex == this.activity.bankNames.length - 1 )
		{
			name = this.activity.bankNames[this.activity.bankIndex];
			this.activity.bankNameText.setText( name );
			this.activity.otherBankLayout.setVisibility(View.VISIBLE);
		}
	}

}
