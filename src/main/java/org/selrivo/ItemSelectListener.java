/*
 * Plays or stops voice in the chat list. Tapping the selected row deselects it and releases the
 * player. Tapping another row clears the previously playing row, records the new index and starts
 * playback of its content.
 */
package org.selrivo;

import android.view.View;

import org.selrivo.items.Message2;

class ItemSelectListener implements View.OnClickListener{
	
	final ChatListAdapter adapter;
	
	ItemSelectListener(ChatListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		
		int index = AppUtils.parseIntSafe((String) view.getTag());
		Message2 message = (Message2) adapter.items.get(index);

		if(!message.isActive()) {
			if (message.isSelected()) {
					
				message.setSelected(false);
				adapter.releasePlayer();
					
			}else {
					
				// A negative playingIndex skips the clearing step.
				if(adapter.playingIndex >= 0) {
					Message2 cachedItem = (Message2) adapter.items.get(adapter.playingIndex);
					cachedItem.setSelected(false);
				}
				adapter.playingIndex = index;
				message.setSelected(true);
				adapter.releasePlayer();
				adapter.playVoice(message.getMsgContent());
				
			}
			adapter.notifyDataSetChanged();
		}
	}
}
