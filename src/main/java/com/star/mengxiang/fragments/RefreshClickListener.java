/*
 * Reloads the K-line fragment's data when tapped by calling KLineFragment.loadData.
 */
package com.star.mengxiang.fragments;

import android.view.View;

class RefreshClickListener implements View.OnClickListener
{
	final KLineFragment fragment;
	
	RefreshClickListener(KLineFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
      	fragment.loadData();
	}
}
