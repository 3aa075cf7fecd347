/*
 * Opens a product's detail: a tapped row is mapped to a product index, that product's id goes into
 * globals.firstParam with request type 396, and SearchHandler opens the detail activity when the
 * response succeeds.
 */
package com.star.mengxiang.fragments;

import android.view.View;
import android.widget.AdapterView;
import org.selrivo.ApiRequest;
import org.selrivo.items.ProductDetail;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final ProductSearchFragment fragment;

    SearchItemClickListener(ProductSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent,
                            View view, int position, long id) {
        // Position 0 is the header row, so position 1 maps to product 0.
        int i = position - 1;
        // Taps are ignored while any load runs, a first-page search included, because products may
        // be replaced under the index.
        if (i >= 0 && i < fragment.products.size() && !fragment.loadingFirstPage && !fragment.isLoading()) {
            fragment.setLoading(true);
            ApiRequest ar = new ApiRequest();
            fragment.globals.firstParam=((ProductDetail)fragment.products.get(i)).getProductIdx();
            ar.request(fragment.context, 396, null, fragment.searchHandler);
            if (fragment.progressView != null)
                fragment.progressView.setVisibility(View.VISIBLE);
        }
    }
}
