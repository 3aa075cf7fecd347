/*
 * For an active message row while the chat activity holds an HTTP client, sets the activity's
 * pictureSending flag. It then shuts down the client's connection manager and clears the reference
 * so it is not reused.
 */
package org.selrivo;

import android.view.View;

import com.star.mengxiang.chattingActivity;

import org.selrivo.items.Message2;

class CallHangupListener implements View.OnClickListener{
	
	final ChatListAdapter adapter;
	
	CallHangupListener(ChatListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		int index = AppUtils.parseIntSafe((String) view.getTag());
		// Stale or bad tags are ignored.
		if (index < 0 || index >= adapter.items.size()) {
			return;
		}
		Message2 message = (Message2) adapter.items.get(index);
		if(message.isActive() && ((chattingActivity)adapter.context).httpClient != null) {
			((chattingActivity)adapter.context).pictureSending = true;
			((chattingActivity)adapter.context).httpClient.getConnectionManager().shutdown();
			((chattingActivity)adapter.context).httpClient = null;
		}
	}
}
