/*
 * Runs a keyword search when the soft keyboard's search action is pressed. It hides the keyboard,
 * stores the trimmed text in the activity's keyword and calls requestData, or only shows a toast
 * while no location is known.
 */
package com.star.mengxiang;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

class KeywordSearchListener implements TextView.OnEditorActionListener 
{
	final checkinByTypeActivity activity;
	KeywordSearchListener(checkinByTypeActivity activity)
	{this.activity=activity;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		boolean handled = false;
		// Other editor actions return false, so the editor keeps its default handling for them.
		if (actionId == EditorInfo.IME_ACTION_SEARCH)
		{   // 隐藏键盘
    	    InputMethodManager imm = (InputMethodManager)
    	    		activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    	    imm.hideSoftInputFromWindow(
    	    		activity.getCurrentFocus().getWindowToken(), 0);
		    	
			if(activity.located==false)
			{
        		Toast.makeText(activity.mContext
        				, "还没获取位置。", Toast.LENGTH_SHORT).show();
				handled=true;
				return handled;
			}
        	// CheckinPullListener also reads the stored keyword when it loads later pages.
        	activity.keyword=activity.searchEdit.getText().toString().trim();
        	activity.requestData();
			handled = true;
		}  // end if
		return handled;
	}
}
