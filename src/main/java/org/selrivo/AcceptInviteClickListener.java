/*
 * Handles a tap on an invite row in the chat list when its message is not active. It splits the
 * message text into space-separated fields. A first field of "0" only shows a toast. Otherwise,
 * unless the second field parses to zero, it sends request 447 with the friend, group and message
 * ids and shows the waiting box.
 */
package org.selrivo;

import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.star.mengxiang.UIBaseActivity;
import com.star.mengxiang.chattingActivity;

import org.selrivo.items.Message2;

class AcceptInviteClickListener implements View.OnClickListener{
	
	final ChatListAdapter adapter;
	
	AcceptInviteClickListener(ChatListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		int index = AppUtils.parseIntSafe((String) view.getTag());
		Message2 message = (Message2) adapter.items.get(index);
		if(!message.isActive()) {
			
			String friendRequestIdx = "";
			String groupIdx = "";
			String myMemberId = "";
			String inviteText = message.getMsgContent();
			// Takes up to three leading fields, each ended by a space: "12 34 56 rest" gives 12,
			// 34 and 56. A field counts only when its space is past index 0, so the third stays
			// empty without a space after it.
			int newIndex = inviteText.indexOf(" ");
			if(newIndex > 0) {
				friendRequestIdx = inviteText.substring(0, newIndex);
				newIndex += 1;
				inviteText = inviteText.substring(newIndex);
				newIndex = inviteText.indexOf(" ");
				if(newIndex > 0) {
					groupIdx = inviteText.substring(0, newIndex);
					newIndex += 1;
					inviteText = inviteText.substring(newIndex);
					newIndex = inviteText.indexOf(" ");
					if(newIndex > 0) {
						myMemberId = inviteText.substring(0, newIndex);
					}
				}
			}
			
			if(friendRequestIdx.equals("0")){
				Toast.makeText(adapter.context, "您已经接受了！", Toast.LENGTH_SHORT).show();
			}else if(AppUtils.parseIntSafe(groupIdx) != 0) {
				RequestParams params = new RequestParams();
				params.put("friendIdx", adapter.userId);
				params.put("productIdx", groupIdx);
				params.put("msgIdx", message.getMsgIdx());
				// The row position and third field go onto the shared app object before the
				// request starts.
				adapter.app.targetPosition = index;
				adapter.app.redPacketCoin = myMemberId;
				new ApiRequest().request(adapter.context, 447, params, ((chattingActivity)adapter.context).resultHandler);
				if(((UIBaseActivity)adapter.context).waitingBox != null)
					((UIBaseActivity)adapter.context).waitingBox.setVisibility(View.VISIBLE);
			}
		}
	}

}
