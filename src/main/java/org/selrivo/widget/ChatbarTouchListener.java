/*
 * On a touch-down on its view, deselects the emoji button and, if the emoji panel is showing,
 * hides it 200 ms later.
 */
package org.selrivo.widget;

import android.view.MotionEvent;
import android.view.View;

class ChatbarTouchListener implements View.OnTouchListener {
	final Chatbar chatbar;
	
	ChatbarTouchListener(Chatbar bar) { 
		chatbar = bar;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction()==MotionEvent.ACTION_DOWN) { 
			if(chatbar.emojiPanel.isShown()) {
				chatbar.emojiPanel.postDelayed(new EmojiHideTask(this), 200L);
			}
			chatbar.emojiButton.setSelected(false);
		}
		// Returns false so the touch still reaches the view's own handling.
		return false;
	}
}
