/*
 * Toggles a cart row's check state on click. It finds the Product3 at the position stored as a
 * String in the view's tag and flips its visible flag. If a checkbox image is attached, it updates
 * the image to match, then posts message 1201 to the cart activity's handler.
 */
package org.selrivo;

import android.view.View;

import com.star.mengxiang.R;
import com.star.mengxiang.cartActivity;

import org.selrivo.items.Product3;

class CartCheckToggleListener implements android.view.View.OnClickListener{
	final ListItemAdapter2 adapter;
	
	CartCheckToggleListener(ListItemAdapter2 adapter){
		this.adapter=adapter;
	}
	
	@Override
	public void onClick(View v) {
		int itemIndex=AppUtils.parseIntSafe((String)v.getTag());
		Product3 record=(Product3)adapter.items.get(itemIndex);
		record.setVisible(!record.isVisible());
		if (record.getImageView()!=null) {
			if(record.isVisible()) record.getImageView().setImageResource(R.drawable.checkbox_checked);
			else record.getImageView().setImageResource(R.drawable.checkbox);
		}
		AppUtils.sendStateMessage(1201, 0, "", ((cartActivity)adapter.context).handler);
	}

}
