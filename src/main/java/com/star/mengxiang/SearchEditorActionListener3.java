/*
 * Starts a keyword search from the check-in type screen when the keyboard's search action fires.
 * It hides the soft keyboard and opens the by-type check-in screen with type code -3 and the
 * trimmed search text.
 */
package com.star.mengxiang;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class SearchEditorActionListener3 implements android.widget.TextView.OnEditorActionListener {

	final selectCheckInTypeActivity activity;
	
	SearchEditorActionListener3(selectCheckInTypeActivity a_)
	{
		activity = a_;
	}
	
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

    	boolean ret = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {  
        	// close input method
    		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);  
    		// getCurrentFocus() returns the focused view, whose window token the input method
    		// manager needs to close the keyboard.
    		imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);   
    		
    		Intent intent =  new Intent(activity.mContext, checkinByTypeActivity.class);
    		intent.putExtra("title", "\u641c\u7d22\u77ff\u6c60");  
    		// -3 is the same code CheckInTypeClickListener produces for position 0.
    		intent.putExtra("checkinType", -3);
    		intent.putExtra("keyword", activity.searchEdit.getText().toString().trim());
    		activity.startActivity(intent);    		
            // Returning true marks the search action as consumed; other actions return false and
            // keep their default handling.
            ret = true;
    	}
    	
    	return ret;
    }	    
}
