/*
 * Calls extractMXGActivity.refreshPreview on every text change of the watched field, so the
 * preview follows each edit; the before and after callbacks do nothing.
 */
package com.star.mengxiang;

import android.text.Editable;
import android.text.TextWatcher;

class AmountTextWatcher implements TextWatcher
{
	final extractMXGActivity activity;
	AmountTextWatcher(extractMXGActivity activity)
	{
		this.activity = activity;		
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		activity.refreshPreview();
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{}
	@Override
	public void afterTextChanged(Editable s)
	{}
}
