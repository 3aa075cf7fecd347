package org.selrivo.widget;

import android.text.SpannableStringBuilder;
import android.view.View;

import com.star.mengxiang.R;

import org.selrivo.AppUtils;

/**
 * Routes chatbar clicks: the emoji toggle, the send button, and any view whose tag carries emoji
 * text.
 */
class ChatbarClickListener implements View.OnClickListener { 
	final Chatbar chatbar;
	
	ChatbarClickListener(Chatbar bar) { 
		this.chatbar = bar;
	}
	
	@Override
	public void onClick(View v) { 
		switch(v.getId()) { 
		case R.id.ivEmoji:
			chatbar.emojiButton.setSelected(true);
			// If the panel is already showing, only the button state changes.
			if(!chatbar.emojiPanel.isShown()) { 
				AppUtils.hideKeyboard(chatbar.context, chatbar.input);
				// The panel is shown 30 ms later so the keyboard hide can start first.
				chatbar.emojiPanel.postDelayed(new EmojiShowTask(this), 30L);
			}
			break;
		case R.id.tvSend:
			// The send button is selected only while the trimmed input is non-empty, so blank text
			// is never sent.
			if(!chatbar.sendButton.isSelected()) { 
				return;
			}
			if(chatbar.callback!=null) {
				chatbar.callback.onSend(chatbar.input.getText().toString());
			}
			
			// After sending, the mode decides whether the bar hides, clears its input, or clears
			// and resets.
			if(chatbar.mode==Chatbar.MODE_HIDE) { 
				chatbar.setVisibility(View.GONE);
			} else if(chatbar.mode==Chatbar.MODE_CLEAR) {
				chatbar.input.setText("");
			} else if(chatbar.mode==Chatbar.MODE_RESET){ 
				chatbar.input.setText("");
				chatbar.reset();
			}
			break;
		}
		
		// This runs after the switch for every click, so any tagged view also inserts or rebuilds
		// emoji text.
		if(v.getTag()!=null) { 
			String emojiTag = v.getTag().toString();
			String curText = chatbar.input.getText().toString();
			// The "emdt" tag rebuilds the whole input as emoji spans; an empty input is left
			// unchanged.
			if(emojiTag.equals("emdt")) { 
				if(curText.length()>0) { 
					String outText = chatbar.convertEmojiTag(curText);
					SpannableStringBuilder builder = chatbar.buildEmojiSpannable(outText);
					chatbar.input.setText(builder);
					chatbar.input.setSelection(builder.length());
				}
			} else { 
				SpannableStringBuilder builder = chatbar.buildEmojiSpannable(emojiTag);
				chatbar.input.append(builder);
				// The cursor goes to the end: the old length plus the appended length.
				chatbar.input.setSelection(curText.length()+builder.length());
			}
		}
	}
}
