/*
 * Handles a tap on a product row by reading the row index from the view's tag, storing that
 * product's index and the row in myglobal, then sending request code 21 to the activity's handler
 * and showing the waiting box.
 */
package com.star.mengxiang;

import android.view.View;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.items.Product2;

class ProductDetailClickListener implements View.OnClickListener {
	
	final shangchengProductActivity.ProductAdapter adapter;
	
	ProductDetailClickListener(shangchengProductActivity.ProductAdapter _adapter) {
		adapter = _adapter;
	}
	
	@Override
    public void onClick(View v) {
		// The tag must be a String, so a tag of any other type throws ClassCastException here.
		int tag = AppUtils.parseIntSafe((String) v.getTag());
		Product2 product = (Product2) adapter.products.get(tag);
		
		adapter.activity.myglobal.firstParam = product.getProductIdx();
		adapter.activity.myglobal.selectedProductIndex = tag;
		
		ApiRequest api = new ApiRequest();
        api.request(adapter.activity.mContext, 21, null, adapter.activity.handler);
		
		if(adapter.activity.waitingBox != null) {
			adapter.activity.waitingBox.setVisibility(View.VISIBLE);
		}
    }
}
