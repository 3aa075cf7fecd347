/*
 * Sends a type-428 request tagged with the parent tab's trade type when tapped; KLineHandler opens
 * the buy screen from the reply to that type.
 */
package com.star.mengxiang.fragments;

import android.view.View;

import com.star.mengxiang.jiaoyiTabActivity;

import org.selrivo.ApiRequest;

class BuyClickListener implements View.OnClickListener
{
	final KLineFragment fragment;
	
	BuyClickListener(KLineFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		// Skips taps while loading or when there is no parent activity, because the trade type is
		// read from that parent.
		if(!fragment.isLoading() && fragment.getActivity()!=null && fragment.getActivity().getParent()!=null)
		{
			fragment.setLoading(true);
			
			ApiRequest request = new ApiRequest();
			request.category = "" + ((jiaoyiTabActivity) fragment.getActivity().getParent()).tradeType;
			request.request(fragment.context, 428, null, fragment.handler);
			
			if(fragment.progressSection!=null)
				fragment.progressSection.setVisibility(View.VISIBLE);
		}
	}
}
