/*
 * Launches the next-action activity from a tapped link row when its message is not active. The
 * content must split on "##!##" into exactly four pieces, and index 2 is passed as linkValue. The
 * message's friend-request value decides which linkType string goes with it.
 */
package org.selrivo;

import android.content.Intent;
import android.view.View;

import com.star.mengxiang.nextActionActivity;

import org.selrivo.items.Message2;


class LinkItemClickListener implements View.OnClickListener{

	final ChatListAdapter adapter;
	
	LinkItemClickListener(ChatListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View view) {
		int index = AppUtils.parseIntSafe((String) view.getTag());
		Message2 message = (Message2) adapter.items.get(index);
		if(!message.isActive()) {
			
			// For "t##!##d##!##v##!##x" the pieces are t, d, v and x, so linkValue is "v"; split
			// discards trailing empty pieces, so "t##!##d##!##v##!##" counts as three.
			String[] strArray = message.getMsgContent().split("##!##");
			if (strArray != null && strArray.length == 4) {
				String linkValue = strArray[2];
				// Values 6, 7, 8, 9 and 11 map to linkType "7", "5", "8", "6" and "11"; other
				// values start nothing.
				if (message.getFriendRequest() == 6) {
					Intent intent = new Intent(adapter.context, nextActionActivity.class);
					intent.putExtra("linkType", "7");
					intent.putExtra("linkValue", linkValue);
					adapter.context.startActivity(intent);
				}else if (message.getFriendRequest() == 7) {
					Intent intent = new Intent(adapter.context, nextActionActivity.class);
					intent.putExtra("linkType", "5");
					intent.putExtra("linkValue", linkValue);
					adapter.context.startActivity(intent);
				}else if (message.getFriendRequest() == 8) {
					Intent intent = new Intent(adapter.context, nextActionActivity.class);
					intent.putExtra("linkType", "8");
					intent.putExtra("linkValue", linkValue);
					adapter.context.startActivity(intent);
				}else if (message.getFriendRequest() == 9) {
					Intent intent = new Intent(adapter.context, nextActionActivity.class);
					intent.putExtra("linkType", "6");
					intent.putExtra("linkValue", linkValue);
					adapter.context.startActivity(intent);
				}else if (message.getFriendRequest() == 11) {
					Intent intent = new Intent(adapter.context, nextActionActivity.class);
					intent.putExtra("linkType", "11");
					intent.putExtra("linkValue", linkValue);
					adapter.context.startActivity(intent);
				}
			}
		}
	}
}
