/*
 * Long-press on an inactive chat row posts state message 501 with its position to the chat
 * activity's handler.
 */
package org.selrivo;

import android.view.View;

import com.star.mengxiang.chattingActivity;

import org.selrivo.items.Message2;

class ChatItemLongClickListener implements android.view.View.OnLongClickListener{

	final ChatListAdapter adapter;
	
	ChatItemLongClickListener(ChatListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public boolean onLongClick(View view) {
		int index = AppUtils.parseIntSafe((String) view.getTag());
		Message2 message = (Message2) adapter.items.get(index);
		if(!message.isActive()) {
			AppUtils.sendStateMessage(501, index, "", ((chattingActivity)adapter.context).resultHandler);
		}
		// Returning false leaves the long press unconsumed for other handlers.
		return false;
	}

}
