package org.selrivo;

import android.content.Intent;
import android.view.View;

import com.star.mengxiang.shipinActivity;

import org.selrivo.items.Message2;

/**
 * Opens a video message that is not active in the video player.
 */
class VideoItemClickListener implements View.OnClickListener{

	final ChatListAdapter adapter;

	VideoItemClickListener(ChatListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View view) {
		int index = AppUtils.parseIntSafe((String) view.getTag());
		if (index < 0 || index >= adapter.items.size()) {
			return;
		}
		Message2 message = (Message2) adapter.items.get(index);
		if(!message.isActive()) {
			Intent intent = new Intent(adapter.context, shipinActivity.class);
			// Call type 4 is passed with the message content as the video URL.
			intent.putExtra("call_type", 4);
			intent.putExtra("url", message.getMsgContent());
			adapter.context.startActivity(intent);
		}
	}	
}
