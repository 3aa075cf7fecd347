/*
 * Opens a row of school2Fragment's list: the index goes in itemCount and the item's id in
 * globals.firstParam before request 335 is sent for School2Handler to launch gushiActivity1.
 */
package com.star.mengxiang.fragments;

import android.view.View;
import android.widget.AdapterView;

import org.selrivo.ApiRequest;

class School2ItemClickListener implements AdapterView.OnItemClickListener {
	final school2Fragment fragment;
	School2ItemClickListener(school2Fragment ref) {
		fragment = ref;
	}
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// the first list row is the pull-to-refresh header
		int index = position - 1;
		if (index >= 0 && index < fragment.items.size()) {
			// Taps are ignored during a refresh or another request, so itemCount is not replaced
			// while a reply is pending.
			if (fragment.refreshing || fragment.isLoading())
				return;
			fragment.setLoading(true);
			fragment.itemCount = index;
			fragment.globals.firstParam = fragment.items.get(index).getAdvertIdx();
			
			ApiRequest request = new ApiRequest();
			request.request(fragment.context, 335, null, fragment.handler);
			if (fragment.progressLayout != null) {
				fragment.progressLayout.setVisibility(View.VISIBLE);
			}
		}
	}
}
