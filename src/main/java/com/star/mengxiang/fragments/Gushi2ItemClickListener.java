/*
 * Turns a tap on a gushi2Fragment row into request type 112 for that row's advertIdx, recording
 * the row index in offset. Gushi2FragmentHandler uses the reply to open the detail screen.
 */
package com.star.mengxiang.fragments;

import android.view.View;
import android.widget.AdapterView;

import org.selrivo.ApiRequest;
import org.selrivo.items.AdvertDetailItem;

class Gushi2ItemClickListener implements AdapterView.OnItemClickListener {
    final gushi2Fragment fragment;

    Gushi2ItemClickListener(gushi2Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position 0 is the pull-to-refresh header
        int index = position - 1;
        // Taps outside items, during a refresh, or while a request is pending are ignored. For
        // example, position 1 maps to index 0, the first item.
        if (index >= 0 && index < this.fragment.items.size() && !this.fragment.loadingFirstPage && !this.fragment.isLoading()) {
            this.fragment.setLoading(true);
            this.fragment.offset = index;
            this.fragment.globals.firstParam = ((AdvertDetailItem) this.fragment.items.get(index)).getAdvertIdx();
            new ApiRequest().request(this.fragment.context, 112, null, this.fragment.handler);
            if (this.fragment.progressLayout != null) {
                this.fragment.progressLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
