/*
 * Toggles voice playback for a chat row. A second tap on the selected row stops it. Tapping
 * another row unselects the row at playingIndex, moves the selection to the tapped row and plays
 * its content.
 */
package org.selrivo;

import android.view.View;

import org.selrivo.items.Message2;

class ListItemToggleListener implements View.OnClickListener {

	final ChatListAdapter adapter;

	ListItemToggleListener(ChatListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {

		int playId = AppUtils.parseIntSafe((String) view.getTag());
		Message2 message = (Message2) adapter.items.get(playId);

		if(!message.isActive()) {
			if (message.isSelected()) {
				message.setSelected(false);
				adapter.releasePlayer();
			}else {
				if(adapter.playingIndex >= 0) {
					Message2 cachedItem = (Message2) adapter.items.get(adapter.playingIndex);
					cachedItem.setSelected(false);
				}
				adapter.playingIndex = playId;
				message.setSelected(true);
				adapter.releasePlayer();
				adapter.playVoice(message.getMsgContent());
			}
			// The adapter is told to refresh so rows rebind with the new selection flags.
			adapter.notifyDataSetChanged();
		}
	}
}
