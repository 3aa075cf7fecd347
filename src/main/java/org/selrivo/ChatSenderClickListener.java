/*
 * Tap on a sender view: the view's tag string itself becomes the shared app object's first
 * parameter. Then request 38 goes to the chat activity's result handler and the waiting box shows.
 */
package org.selrivo;

import android.view.View;

import com.star.mengxiang.UIBaseActivity;
import com.star.mengxiang.chattingActivity;

class ChatSenderClickListener implements View.OnClickListener{

	final ChatListAdapter adapter;
	
	ChatSenderClickListener(ChatListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View view) {
		adapter.app.firstParam = (String) view.getTag();
		new ApiRequest().request(adapter.context, 38, null, ((chattingActivity)adapter.context).resultHandler);
		if(((UIBaseActivity)adapter.context).waitingBox != null)
			((UIBaseActivity)adapter.context).waitingBox.setVisibility(View.VISIBLE);
	}
	
}
