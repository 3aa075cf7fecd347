/*
 * Runnable that hides the chat bar's emoji panel; the touch listener posts it with a 200 ms delay.
 */
package org.selrivo.widget;

import android.view.View;

class EmojiHideTask implements Runnable {
	final ChatbarTouchListener touchListener;
	
	EmojiHideTask(ChatbarTouchListener listener) {
		this.touchListener = listener;
	}
	
	@Override
	public void run() {
		touchListener.chatbar.emojiPanel.setVisibility(View.GONE);
	}
}
