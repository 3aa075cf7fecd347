package com.star.mengxiang.fragments;

import android.view.View;
import android.widget.AdapterView;

import org.selrivo.ApiRequest;

class ItemClickListener implements AdapterView.OnItemClickListener {
	final ResearchDetailFragment fragment;
	ItemClickListener(ResearchDetailFragment ref) {
		fragment = ref;
	}
	/**
	 * Opens the detail for a tapped row unless a refresh or another request is in progress.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// the first list row is the pull-to-refresh header
		int index = position - 1;
		// Rows outside the item range, such as the header or a footer, are ignored.
		if (index >= 0 && index < fragment.items.size()) {
			if (fragment.loadingFirstPage || fragment.isLoading())
				return;
			fragment.setLoading(true);
			// The tapped index is kept and the item's id is stored in globals.firstParam before
			// the request reads it.
			fragment.loadedCount = index;
			fragment.globals.firstParam = fragment.items.get(index).getResearchIdx();
			
			ApiRequest request = new ApiRequest();
			request.request(fragment.context, 479, null, fragment.handler);
			if (fragment.progressView != null) {
				fragment.progressView.setVisibility(View.VISIBLE);
			}
		}
	}
}
