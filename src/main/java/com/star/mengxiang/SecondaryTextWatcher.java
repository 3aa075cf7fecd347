/*
 * Recalculates the activity's estimates with false whenever the text it watches changes.
 */
package com.star.mengxiang;

import android.text.Editable;
import android.text.TextWatcher;

class SecondaryTextWatcher implements TextWatcher
{
	final buyMDCActivity activity;
	SecondaryTextWatcher(final buyMDCActivity act)
	{
		activity = act;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after)	
	{
	}

	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		// The false flag sets this field's updates apart from PrimaryTextWatcher's, which pass
		// true.
		activity.refreshEstimates(false);
	}

	public void afterTextChanged(Editable e)
	{
	}
}
