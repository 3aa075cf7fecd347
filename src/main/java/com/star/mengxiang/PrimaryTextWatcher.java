/*
 * Recalculates the activity's estimates with true whenever the text it watches changes.
 */
package com.star.mengxiang;

import android.text.Editable;
import android.text.TextWatcher;

class PrimaryTextWatcher implements TextWatcher
{
	final buyMDCActivity activity;
	PrimaryTextWatcher(final buyMDCActivity act)
	{
		activity = act;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after)	
	{
	}

	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		// The change is seen before later watchers and afterTextChanged run.
		activity.refreshEstimates(true);
	}

	public void afterTextChanged(Editable e)
	{
	}
}
