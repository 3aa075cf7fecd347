/*
 * Passes the chosen entry of the activity's payTypeList to selectPayType.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

class BankChoiceListener
  implements DialogInterface.OnClickListener
{
	final cardRequest1Activity activity;
	BankChoiceListener(cardRequest1Activity act)
	{
		activity = act;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		// Any index outside the list, including negative values, is ignored.
		if((which<0 || which>=activity.payTypeList.size()))
		{//参数错误
		}
		else
		{
			activity.selectPayType((String) activity.payTypeList.get(which));	
		}
	}
}
