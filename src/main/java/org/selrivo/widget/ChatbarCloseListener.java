/*
 * Forwards a click on the close control to the chat bar listener's onClose, and does nothing when
 * no listener is set.
 */
package org.selrivo.widget;

import android.view.View;

class ChatbarCloseListener implements View.OnClickListener {
	final Chatbar chatbar;
	
	ChatbarCloseListener(Chatbar bar) { 
		this.chatbar = bar;
	}
	
	@Override
	public void onClick(View v) {
		if(chatbar.listener!=null) { 
			chatbar.listener.onClose();
		}
	}
}
