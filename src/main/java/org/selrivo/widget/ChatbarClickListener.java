/*
 * Handles clicks in the chat bar: the emoji button opens the emoji panel, the send button commits
 * the text, and any tagged view (an emoji key) edits the text. The tag handling after the switch
 * runs for every click that is not stopped early.
 */
package org.selrivo.widget;

import android.text.SpannableStringBuilder;
import android.view.View;

import com.star.mengxiang.R;

import org.selrivo.AppUtils;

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
			// The panel is shown by EmojiShowTask 30 ms after the keyboard is asked to hide.
			if(!chatbar.emojiPanel.isShown()) { 
				AppUtils.hideKeyboard(chatbar.context, chatbar.editText);
				chatbar.emojiPanel.postDelayed(new EmojiShowTask(this), 30L);
			}
			break;
		case R.id.tvSend:
			// The send button is selected only while the trimmed text is non-empty (see
			// ChatbarTextWatcher); otherwise the click returns here and also skips the tag
			// handling below.
			if(!chatbar.sendButton.isSelected()) { 
				return;
			}
			if(chatbar.listener!=null) {
				chatbar.listener.onTextCommitted(chatbar.editText.getText().toString());
			}
			
			// After the text is committed, default mode hides the bar, limited mode only clears
			// the text, and extended mode clears the text and resets the bar.
			if(chatbar.mode==Chatbar.MODE_DEFAULT) { 
				chatbar.setVisibility(View.GONE);
			} else if(chatbar.mode==Chatbar.MODE_LIMITED) {
				chatbar.editText.setText("");
			} else if(chatbar.mode==Chatbar.MODE_EXTENDED){ 
				chatbar.editText.setText("");
				chatbar.reset();
			}
			break;
		}
		
		if(v.getTag()!=null) { 
			String emojiTag = v.getTag().toString();
			String curText = chatbar.editText.getText().toString();
			// The tag "emdt" deletes the last token; any other tag is appended as emoji text, and
			// the cursor moves to the new end.
			if(emojiTag.equals("emdt")) { 
				if(curText.length()>0) { 
					String outText = chatbar.removeLastToken(curText);
					SpannableStringBuilder builder = chatbar.buildEmojiText(outText);
					chatbar.editText.setText(builder);
					chatbar.editText.setSelection(builder.length());
				}
			} else { 
				SpannableStringBuilder builder = chatbar.buildEmojiText(emojiTag);
				chatbar.editText.append(builder);
				chatbar.editText.setSelection(curText.length()+builder.length());
			}
		}
	}
}
