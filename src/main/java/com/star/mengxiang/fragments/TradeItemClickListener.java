/*
 * Opens a product's detail from MProductFragment's list: the tapped row's product id goes into
 * globals.firstParam and request type 396 reports back to the fragment's dataHandler.
 */
package com.star.mengxiang.fragments;

import android.view.View;
import android.widget.AdapterView;
import org.selrivo.ApiRequest;
import org.selrivo.items.ProductDetail;

class TradeItemClickListener implements AdapterView.OnItemClickListener {
    final MProductFragment fragment;

    TradeItemClickListener(MProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent,
                            View view, int position, long id) {
        // the list has a header row, so positions are shifted by one
        int i = position - 1;
        // Taps are dropped while a pull-down refresh or any other load runs; the progress overlay
        // shown here stays up until the response hides it.
        if (i >= 0 && i < fragment.items.size() && !fragment.refreshing && !fragment.isLoading()) {
            fragment.setLoading(true);
            ApiRequest ar = new ApiRequest();
            fragment.globals.firstParam=((ProductDetail)fragment.items.get(i)).getProductIdx();
            ar.request(fragment.context, 396, null, fragment.dataHandler);
            if (fragment.progressLayout != null)
                fragment.progressLayout.setVisibility(View.VISIBLE);
        }
    }
}
