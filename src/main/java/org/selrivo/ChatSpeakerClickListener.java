/*
 * Tap on a speaker area of an inactive chat row: the message text before its first space is stored
 * as the user name on the shared app object. Request 38 is then sent, with the waiting box shown.
 */
package org.selrivo;

import android.view.View;

import com.star.mengxiang.UIBaseActivity;
import com.star.mengxiang.chattingActivity;

import org.selrivo.items.Message2;

class ChatSpeakerClickListener implements View.OnClickListener{
	
	final ChatListAdapter adapter;
	
	ChatSpeakerClickListener(ChatListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		int index = AppUtils.parseIntSafe((String) view.getTag());
		Message2 message = (Message2) adapter.items.get(index);
		if(!message.isActive()) {
			String extraStr = "";
			String username = "";
			String msgContent = message.getMsgContent();
			// For "u7 hello" the name is "u7"; text without a space is used whole, and text
			// starting with a space yields an empty name.
			int extraPos = msgContent.indexOf(" ");
			if(extraPos < 0) {
				username = msgContent;
			}else {
				username = msgContent.substring(0, extraPos);
			}
			if(extraPos < msgContent.length() && extraPos >= 0) {
				extraStr = msgContent.substring(extraPos + 1, msgContent.length());
			}
			adapter.app.firstParam = username;

			new ApiRequest().request(adapter.context, 38, null, ((chattingActivity)adapter.context).resultHandler);
			if(((UIBaseActivity)adapter.context).waitingBox != null)
				((UIBaseActivity)adapter.context).waitingBox.setVisibility(View.VISIBLE);
		}
	}
	
}
