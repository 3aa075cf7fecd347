/*
 * Opens confirmBuyActivity for the tapped product, passing its price as a string, its product
 * index and name, and the MXD call type.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ProductItemClickListener implements AdapterView.OnItemClickListener {

	final exchangeProductListActivity activity;
	
	ProductItemClickListener(exchangeProductListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(@SuppressWarnings("rawtypes") AdapterView parent, @SuppressWarnings("unused") View view, int position, @SuppressWarnings("unused") long id) {

		// The list has a header row at position 0
		int index = position - 1;
		
		// Tapping the header gives index -1, and a position past the list gives an index at or
		// above the size; both are ignored.
		if (index < 0 || index >= activity.products.size()) {
			return ;
		}
		
		Intent in = new Intent(activity.mContext, confirmBuyActivity.class);
		in.putExtra("totalProductPrice", Double.toString(activity.products.get(index).getPrice()));
		in.putExtra("productInfo", activity.products.get(index).getProductIdx());
		in.putExtra("productName", activity.products.get(index).getProductName());
		in.putExtra("call_type", confirmBuyActivity.TYPE_MXD);
		activity.startActivity(in);
		
	}
}
