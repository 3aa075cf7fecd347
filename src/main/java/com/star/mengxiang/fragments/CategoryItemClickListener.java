/*
 * Opens memberProductByTypeActivity for a tapped category row of ProductCategoryFragment, passing
 * the row's label as "title" and its zero-based index as "productType"; tapping the third row
 * sends 2.
 */
package com.star.mengxiang.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.star.mengxiang.memberProductByTypeActivity;

class CategoryItemClickListener implements AdapterView.OnItemClickListener {
	final ProductCategoryFragment fragment;

	CategoryItemClickListener(ProductCategoryFragment fragment) {
		this.fragment = fragment;
	}

    @Override
    public void onItemClick(AdapterView list, View view, int position, long id) {
    	// A position outside items is dropped here, before items.get could throw.
    	if (position < 0 || position >= fragment.items.size())
    		return;
    	
    	Intent detail = new Intent(fragment.context, memberProductByTypeActivity.class);
	    detail.putExtra("title", (String)fragment.items.get(position));
	    detail.putExtra("productType", position);
		fragment.startActivity(detail);
    }

}
