/*
 * Handles a choice from the per-message menu built by ChattingHandler. The chosen label is read
 * back from the adapter and matched by its text, and the target is always the row at
 * activity.currentIndex. Copy puts text on the clipboard, save starts an image load with
 * ImageSaveListener, forward opens a friend picker for a result, and delete sends a request of
 * type 52 and shows the waiting box.
 */
package com.star.mengxiang;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;

import org.selrivo.ApiRequest;
import org.selrivo.items.Message2;

class MessageMenuListener implements DialogInterface.OnClickListener {
	final ChattingHandler handler;
	private final ArrayAdapter adapter;

	MessageMenuListener(ChattingHandler chattinghandler, ArrayAdapter arrayadapter) {
		handler = chattinghandler;
		adapter = arrayadapter;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int which) {
		String menuLabel = (String) adapter.getItem(which);
		if (menuLabel.equals("复制消息")) {
			Message2 item = null;
			// currentIndex is checked against the list again because handler cases can remove rows
			// while the dialog is open; an out-of-range index does nothing.
			if(handler.activity.currentIndex<handler.activity.messages.size()){
				item = handler.activity.messages.get(handler.activity.currentIndex);
				// Repeats the friendRequest test that decided whether the item was offered, so
				// copy and save only act on those kinds of row.
				if(item.getFriendRequest()==0){
					handler.activity.copyToClipboard(handler.activity.mContext,item.getMsgContent());
				}
			}
		} else if (menuLabel.equals("保存到手机")) {
			Message2 item = null;
			if(handler.activity.currentIndex<handler.activity.messages.size()){
				item = handler.activity.messages.get(handler.activity.currentIndex);
				if(item.getFriendRequest()==2){
					String curr_url = item.getMsgContent();
					handler.activity.imageLoader.loadImage(curr_url,
							handler.activity.optionsBanner, new ImageSaveListener(this,curr_url));
				}
			}
		} else if (menuLabel.equals("转发")) {
			if(handler.activity.currentIndex>=handler.activity.messages.size()){
				return;
			}
			Message2 item = handler.activity.messages.get(handler.activity.currentIndex);
			Intent intent = new Intent(handler.activity.mContext, selectFriendActivity.class);
			// For friendRequest 1 the first space-separated token of the content is passed as
			// memberIdx, so "123 abc" gives "123"; content with no space is passed whole. Request
			// code 504 is used either way.
			if (item.getFriendRequest() == 1) {
				String memberIdx = item.getMsgContent();
				int spaceIndex = memberIdx.indexOf(" ");
				if (spaceIndex >= 0) {
					memberIdx = memberIdx.substring(0, spaceIndex);
				}
				intent.putExtra("memberIdx", memberIdx);
			}
			handler.activity.startActivityForResult(intent, 504);
		} else if (menuLabel.equals("删除消息")) {
			Message2 item = null;
			if(handler.activity.currentIndex<handler.activity.messages.size()){
				item = handler.activity.messages.get(handler.activity.currentIndex);
				// The message index reaches the request through myglobal.firstParam, so it is set
				// before request() runs; type 52 matches the handler case that hides the waiting
				// box and removes the row at currentIndex.
				handler.activity.myglobal.firstParam = item.getMsgIdx();
				new ApiRequest().request(handler.activity.mContext, 52,
						null,handler.activity.resultHandler);
				if (handler.activity.waitingBox != null) {
					handler.activity.waitingBox.setVisibility(View.VISIBLE);
				}
			}
		}
	}
}
