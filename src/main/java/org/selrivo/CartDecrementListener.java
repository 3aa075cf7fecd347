/*
 * Lowers a cart row's product count by one on click, using the position in the view's tag. It then
 * refreshes the count text and posts message 1201 to the cart activity; at zero nothing changes
 * and nothing is posted.
 */
package org.selrivo;

import android.view.View;

import com.star.mengxiang.cartActivity;

import org.selrivo.items.Product3;

class CartDecrementListener implements android.view.View.OnClickListener{
	final ListItemAdapter2 adapter;
	
	CartDecrementListener(ListItemAdapter2 adapter){
		this.adapter=adapter;
	}
	
	@Override
	public void onClick(View v) {
		int itemIndex=AppUtils.parseIntSafe((String)v.getTag());
		Product3 record=(Product3)adapter.items.get(itemIndex);
		if (record.getProductCount()>0){
			record.setProductCount(record.getProductCount() - 1);
			if (record.getCountView()!=null) record.getCountView().setText(record.getProductCount()+"");
			AppUtils.sendStateMessage(1201, 0, "", ((cartActivity)adapter.context).handler);
		}
	}

}
