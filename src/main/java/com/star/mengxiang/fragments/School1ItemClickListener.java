/*
 * Opens a row of school1Fragment's list: it records the row index in offset and the item's id in
 * globals.firstParam, then sends request 335, whose reply School1Handler turns into a
 * gushiActivity1 launch.
 */
package com.star.mengxiang.fragments;

import android.view.View;
import android.widget.AdapterView;

import org.selrivo.ApiRequest;

class School1ItemClickListener implements AdapterView.OnItemClickListener {
	final school1Fragment fragment;
	School1ItemClickListener(school1Fragment ref) {
		fragment = ref;
	}
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// the first list row is the pull-to-refresh header
		int index = position - 1;
		if (index >= 0 && index < fragment.items.size()) {
			// Taps during a refresh or another request are dropped, so offset is not replaced
			// while a reply is pending.
			if (fragment.loadingFirstPage || fragment.isLoading())
				return;
			fragment.setLoading(true);
			fragment.offset = index;
			fragment.globals.firstParam = fragment.items.get(index).getAdvertIdx();
			
			ApiRequest request = new ApiRequest();
			request.request(fragment.context, 335, null, fragment.handler);
			if (fragment.progressLayout != null) {
				fragment.progressLayout.setVisibility(View.VISIBLE);
			}
		}
	}
}
