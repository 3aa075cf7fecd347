/*
 * On a tap, stores the view's tag as globals.firstParam and sends request 334; School2Handler then
 * removes the item with that id from the list and broadcasts the id.
 */
package com.star.mengxiang.fragments;

import android.view.View;

import org.selrivo.ApiRequest;

class School2CancelFavoriteClickListener implements View.OnClickListener {
	final school2Fragment.Mp3ListAdapter holder;
	School2CancelFavoriteClickListener(school2Fragment.Mp3ListAdapter ref) {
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
