/*
 * Keeps the send button's selected state in step with the input: it is selected when the text has
 * a non-whitespace character, and deselected otherwise.
 */
package org.selrivo.widget;

import android.text.Editable;
import android.text.TextWatcher;

class ChatbarTextWatcher implements TextWatcher { 
	final Chatbar chatbar;
	
	ChatbarTextWatcher(Chatbar bar) { 
		this.chatbar = bar;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		
		
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
		// Reads the edit text rather than s and trims it, so "  " counts as empty and the button
		// is deselected.
		String curText = chatbar.editText.getText().toString().trim();
		if(curText.equals("")) {
			chatbar.sendButton.setSelected(false);
		} else {
			chatbar.sendButton.setSelected(true);
		}
	}
	

}
