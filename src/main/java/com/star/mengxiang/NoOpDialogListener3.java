/*
 * A dialog button listener that keeps a researchAllListActivity reference but does nothing when a
 * button is clicked.
 */
package com.star.mengxiang;

import android.content.DialogInterface;

class NoOpDialogListener3 implements DialogInterface.OnClickListener 
{
	final researchAllListActivity activity;

	NoOpDialogListener3(researchAllListActivity activity) 
	{
		this.activity=activity;
	}

	@Override
	public void onClick(DialogInterface dlg, int pos) 
	{
	}
}
