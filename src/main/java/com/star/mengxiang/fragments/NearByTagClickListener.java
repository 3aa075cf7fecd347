/*
 * Sends request 38 for the tapped view's tag, stored in globals.firstParam, and shows the progress
 * overlay. On success NearByHandler opens the friend info screen.
 */
package com.star.mengxiang.fragments;

import android.view.View;

import org.selrivo.ApiRequest;

class NearByTagClickListener implements View.OnClickListener {
	final NearByFragment.NearByAdapter adapter;
	
	NearByTagClickListener(NearByFragment.NearByAdapter adapter) {
		this.adapter = adapter;
	}

    @Override
    public void onClick(View v) {
        // The view's tag must be a String or this cast fails.
        String idx = (String) v.getTag();

        this.adapter.fragment.globals.firstParam = idx;

        ApiRequest data = new ApiRequest();
        data.request(this.adapter.fragment.context, 38, null, this.adapter.fragment.handler);
        
		if (this.adapter.fragment.progressSection != null) this.adapter.fragment.progressSection.setVisibility(View.VISIBLE);
    }
}
