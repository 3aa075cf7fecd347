package com.star.mengxiang.fragments;

import android.view.View;

import org.selrivo.ApiRequest;

/**
 * Stars the advert whose id is in the clicked view's tag.
 */
class School1FavoriteClickListener implements View.OnClickListener {
	final com.star.mengxiang.fragments.Mp3Adapter holder;
	School1FavoriteClickListener(com.star.mengxiang.fragments.Mp3Adapter ref) {
		holder = ref;
	}
	@Override
	public void onClick(View v) {
		// The handler finds the item to update by currentIdx, so it must be set before the
		// request. No loading flag is set here.
		holder.fragment.globals.currentIdx = (String) v.getTag();
		ApiRequest request = new ApiRequest();
		request.request(holder.fragment.context, 333, null, holder.fragment.handler);
		if (holder.fragment.progressLayout != null) {
			holder.fragment.progressLayout.setVisibility(View.VISIBLE);
		}
		
	}
}
