/*
 * Treats the keyboard's Send action as a tap on fenxiangActivity's share button and consumes it;
 * any other editor action returns false so default handling goes on.
 */
package com.star.mengxiang;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class DoneEditorActionListener implements TextView.OnEditorActionListener
{
	final fenxiangActivity activity;
	DoneEditorActionListener(fenxiangActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		if( actionId == EditorInfo.IME_ACTION_SEND )
		{
			activity.shareButton.performClick();
			return true;
		}
		return false;
	}
		
}
