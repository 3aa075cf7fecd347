/*
 * On a tap, stores the view's tag as globals.firstParam and sends request 333; School1Handler then
 * finds the item with that id, turns off its canStar flag and broadcasts its details.
 */
package com.star.mengxiang.fragments;

import android.view.View;

import org.selrivo.ApiRequest;

class School1FavoriteClickListener implements View.OnClickListener {
	final school1Fragment.Mp3Adapter holder;
	School1FavoriteClickListener(school1Fragment.Mp3Adapter ref) {
		holder = ref;
	}
	@Override
	public void onClick(View v) {
		holder.fragment.globals.firstParam = (String) v.getTag();
		ApiRequest request = new ApiRequest();
		request.request(holder.fragment.context, 333, null, holder.fragment.handler);
		if (holder.fragment.progressLayout != null) {
			holder.fragment.progressLayout.setVisibility(View.VISIBLE);
		}
		
	}
}
