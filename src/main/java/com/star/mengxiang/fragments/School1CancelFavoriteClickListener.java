/*
 * On a tap, stores the clicked view's tag as globals.firstParam and sends request 334, which
 * School1Handler answers by finding the item with that id and setting its canStar flag back on.
 */
package com.star.mengxiang.fragments;

import android.view.View;

import org.selrivo.ApiRequest;

class School1CancelFavoriteClickListener implements View.OnClickListener {
	final school1Fragment.Mp3Adapter holder;
	School1CancelFavoriteClickListener(school1Fragment.Mp3Adapter ref) {
		holder = ref;
	}
	@Override
	public void onClick(View v) {
		holder.fragment.globals.firstParam = (String) v.getTag();
		ApiRequest request = new ApiRequest();
		request.request(holder.fragment.context, 334, null, holder.fragment.handler);
		if (holder.fragment.progressLayout != null) {
			holder.fragment.progressLayout.setVisibility(View.VISIBLE);
		}	
		
	}
}
