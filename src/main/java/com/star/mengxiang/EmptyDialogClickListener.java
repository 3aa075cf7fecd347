/*
 * Holds a reference to the research list activity but does nothing when clicked.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener
{
	final researchListActivity activity;
	
	EmptyDialogClickListener(researchListActivity act)
	{
		activity = act;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
	}
}
