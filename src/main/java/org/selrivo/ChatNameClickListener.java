/*
 * Tap on a name in an inactive chat row: takes the text up to the first space as the user name and
 * stores it on the shared app object. It then sends request 38 with the waiting box shown.
 */
package org.selrivo;

import android.view.View;

import com.star.mengxiang.UIBaseActivity;
import com.star.mengxiang.chattingActivity;

import org.selrivo.items.Message2;

class ChatNameClickListener implements View.OnClickListener{

	final ChatListAdapter adapter;
	
	ChatNameClickListener(ChatListAdapter adapter) {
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
			// "u12 hi there" gives "u12"; with no space the whole text is used, and a leading
			// space gives an empty name.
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
