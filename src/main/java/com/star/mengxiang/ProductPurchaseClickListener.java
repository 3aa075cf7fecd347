/*
 * Handles a tap on a product's purchase control by recording the tagged product's index and row in
 * myglobal, then sending request code 21 to the activity's handler.
 */
package com.star.mengxiang;

import android.view.View;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.items.Product2;

class ProductPurchaseClickListener implements View.OnClickListener {
	
	final shangchengProductActivity.ProductAdapter adapter;
	
	ProductPurchaseClickListener(shangchengProductActivity.ProductAdapter _adapter) {
		adapter = _adapter;
	}
	
	@Override
    public void onClick(View v) {
		// A tag of any type other than String throws ClassCastException at this cast.
		int tag = AppUtils.parseIntSafe((String) v.getTag());
		Product2 product = (Product2) adapter.products.get(tag);
		
		adapter.activity.myglobal.firstParam = product.getProductIdx();
		adapter.activity.myglobal.selectedProductIndex = tag;
		
		ApiRequest api = new ApiRequest();
        api.request(adapter.activity.mContext, 21, null, adapter.activity.handler);
		
		// The waiting box is only shown when the activity has one.
		if(adapter.activity.waitingBox != null)
    		adapter.activity.waitingBox.setVisibility(View.VISIBLE);
    	
    }
}
