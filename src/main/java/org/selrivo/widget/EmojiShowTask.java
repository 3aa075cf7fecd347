/*
 * Runnable that shows the chat bar's emoji panel and then reports mode 0 to the bar's listener, if
 * one is set.
 */
package org.selrivo.widget;

import android.view.View;

class EmojiShowTask implements Runnable { 
	final ChatbarClickListener clickListener;
	
	EmojiShowTask(ChatbarClickListener listener) { 
		this.clickListener = listener;
	}
	
	@Override
	public void run() {
		clickListener.chatbar.emojiPanel.setVisibility(View.VISIBLE);
		if(clickListener.chatbar.listener!=null) { 
			clickListener.chatbar.listener.onModeChanged(0);
		}
	}
}
