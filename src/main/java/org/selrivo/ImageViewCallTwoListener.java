/*
 * Opens ImageViewActivity on click, passing call_type 2 and the index parsed from the clicked
 * view's tag; that activity decides what the pair means.
 */
package org.selrivo;

import android.content.Intent;
import android.view.View;

import com.star.mengxiang.ImageViewActivity;

class ImageViewCallTwoListener implements android.view.View.OnClickListener{
	final ListItemAdapter2 adapter;
	
	ImageViewCallTwoListener(ListItemAdapter2 adapter){
		this.adapter=adapter;
	}
	
	@Override
	public void onClick(View v) {
		int i = AppUtils.parseIntSafe((String) v.getTag());
		Intent intent = new Intent(adapter.context,ImageViewActivity.class);
		intent.putExtra("call_type", 2);
		intent.putExtra("index", i);
		adapter.context.startActivity(intent);
	}

}
