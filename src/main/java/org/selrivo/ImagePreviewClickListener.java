/*
 * On click, opens ImageViewActivity with call type 6 and an index parsed from the clicked view's
 * string tag, started from the owning adapter's context.
 */
package org.selrivo;

import android.content.Intent;
import android.view.View;

import com.star.mengxiang.ImageViewActivity;

class ImagePreviewClickListener implements View.OnClickListener {
	final ListItemAdapter2 owner;
	
	ImagePreviewClickListener(ListItemAdapter2 o) {
		owner = o;
	}
			
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.context, ImageViewActivity.class);
		intent.putExtra("call_type", 6);
		// The tag must be a String or the cast throws.
		intent.putExtra("index", AppUtils.parseIntSafe((String)v.getTag()));
		owner.context.startActivity(intent);
	}

}
