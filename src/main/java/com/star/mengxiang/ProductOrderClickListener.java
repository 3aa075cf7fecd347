/*
 * Handles a tap on a product's order control: the row index comes from the view's tag, the
 * product's index and row go into myglobal, and request code 21 is sent to the activity's handler.
 */
package com.star.mengxiang;

import android.view.View;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.items.Product2;

class ProductOrderClickListener implements View.OnClickListener {
	
	final shangchengProductActivity.ProductAdapter adapter;
	
	ProductOrderClickListener(shangchengProductActivity.ProductAdapter _adapter) {
		adapter = _adapter;
	}

	@Override
    public void onClick(View v) {
		// The tag must be a String holding the row position within adapter.products.
		int tag = AppUtils.parseIntSafe((String) v.getTag());
		Product2 product = (Product2) adapter.products.get(tag);
		
		adapter.activity.myglobal.firstParam = product.getProductIdx();
		adapter.activity.myglobal.selectedProductIndex = tag;
		
		ApiRequest api = new ApiRequest();
        api.request(adapter.activity.mContext, 21, null, adapter.activity.handler);
		
		// The waiting box is optional here and is shown only when the activity has one.
		if(adapter.activity.waitingBox != null) {
			adapter.activity.waitingBox.setVisibility(View.VISIBLE);
		}
    }
}
