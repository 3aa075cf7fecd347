/*
 * Opens details for a search-result message row. The message type picks between two requests sent
 * to the search activity's response handler. Each is preceded by storing the partner id on the
 * shared app object and followed by showing the waiting box.
 */
package org.selrivo;

import android.view.View;

import com.star.mengxiang.SearchListActivity;
import com.star.mengxiang.UIBaseActivity;

import org.selrivo.items.Message2;

class SearchUserClickListener implements View.OnClickListener{
	
	final ChatListAdapter adapter;
	
	SearchUserClickListener(ChatListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		int index = AppUtils.parseIntSafe((String) view.getTag());
		Message2 message = (Message2) adapter.items.get(index);
		// Type "1" also copies the partner id into targetExtra and uses request 455; any other
		// type uses request 38.
		if (message.getMsgType().equals("1")) {
			adapter.app.firstParam = adapter.app.targetExtra = message.getPartnerIdx();
			new ApiRequest().request(adapter.context, 455, null, ((SearchListActivity)adapter.context).responseHandler);
			if(((UIBaseActivity)adapter.context).waitingBox != null)
				((UIBaseActivity)adapter.context).waitingBox.setVisibility(View.VISIBLE);
		}else {
			adapter.app.firstParam = message.getPartnerIdx();
			new ApiRequest().request(adapter.context, 38, null, ((SearchListActivity)adapter.context).responseHandler);
			if(((UIBaseActivity)adapter.context).waitingBox != null)
				((UIBaseActivity)adapter.context).waitingBox.setVisibility(View.VISIBLE);
		}
	}
	
}
