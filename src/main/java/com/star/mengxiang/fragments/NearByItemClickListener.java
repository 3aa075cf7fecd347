/*
 * Opens the screen for the owner of the tapped nearby product, passing that product's memberIdx.
 */
package com.star.mengxiang.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.star.mengxiang.otherProductActivity;

import org.selrivo.items.ProductDetail;

class NearByItemClickListener implements AdapterView.OnItemClickListener {
	final NearByFragment fragment;
	
	NearByItemClickListener(NearByFragment attachedFragment) {
		this.fragment = attachedFragment;
	}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is the pull-to-refresh header, so position 1 maps to item 0. Taps are ignored
		// while any load is running, including a fresh first page.
		int index = position - 1;
		if (index >= 0 && index < fragment.nearbyItems.size() && !fragment.loadingFirstPage && !fragment.isLoading()) {
		    Intent intent = new Intent(fragment.context, otherProductActivity.class);
	        intent.putExtra("memberIdx", ((ProductDetail)fragment.nearbyItems.get(index)).getMemberIdx());
	        fragment.startActivity(intent);
		}
    }
}
