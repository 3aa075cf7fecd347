/*
 * For a tapped chat row whose message is not active, starts the image viewer activity with call
 * type 4 and the message content as the image_url extra.
 */
package org.selrivo;

import android.content.Intent;
import android.view.View;

import com.star.mengxiang.ImageViewActivity;

import org.selrivo.items.Message2;

class ImageItemClickListener implements View.OnClickListener{

	final ChatListAdapter adapter;
	
	ImageItemClickListener(ChatListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View view) {
		int index = AppUtils.parseIntSafe((String) view.getTag());
		Message2 message = (Message2) adapter.items.get(index);
		// Rows still marked active open nothing.
		if(!message.isActive()) {
			Intent intent = new Intent(adapter.context, ImageViewActivity.class);
			intent.putExtra("call_type", 4);
			intent.putExtra("image_url", message.getMsgContent());
			adapter.context.startActivity(intent);
		}
	}
	
}
