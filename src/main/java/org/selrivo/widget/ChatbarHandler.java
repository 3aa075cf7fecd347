/*
 * Handles messages posted to the chat bar by reading type, state and content from the message
 * bundle; only type 502 is acted on.
 */
package org.selrivo.widget;

import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;

class ChatbarHandler extends Handler { 
	final Chatbar chatbar;
	
	ChatbarHandler(Chatbar bar) { 
		super();
		this.chatbar = bar;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Missing keys read as 0 or null, so a message without a type matches no case.
		int type = msg.getData().getInt("type");
		int state = msg.getData().getInt("state");
		String content = msg.getData().getString("content");
		switch(type) { 
		case 502:
			String curText = chatbar.editText.getText().toString();
			// The cursor position is saved before the text is replaced and restored after it, so
			// the cursor stays where it was rather than where setText leaves it.
			int index = chatbar.editText.getSelectionStart();
			if(curText.length()>0) { 
				
				// Rebuilds the whole text through buildEmojiText; empty text is left untouched.
				SpannableStringBuilder builder = chatbar.buildEmojiText(curText);
				chatbar.editText.setText(builder);
				chatbar.editText.setSelection(index);
			}
			break;
		}
	}
}
