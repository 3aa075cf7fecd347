/*
 * Handles a back key from the chat input by hiding the bar in default mode, or by resetting it in
 * the other modes, and returns true in both cases.
 */
package org.selrivo.widget;

import android.view.View;

import org.selrivo.MyGlobal;

class ChatbarBackListener implements ChatEditText.BackKeyListener{
	final Chatbar chatbar;
	
	ChatbarBackListener(Chatbar bar) { 
		this.chatbar = bar;
	}
	
	@Override
	public boolean onBackKey() {
		if(chatbar.mode==Chatbar.MODE_DEFAULT) {
			chatbar.setVisibility(View.GONE);
		} else { 
			// When the bar's top is at or below screen height minus 300, the bar is left as it is
			// and false is returned.
			if(chatbar.getTop()>=((MyGlobal)chatbar.context.getApplicationContext()).screenHeight-300) {
				return false;
			} else {	
				chatbar.reset();
			}
		}
		return true;
	}
}
