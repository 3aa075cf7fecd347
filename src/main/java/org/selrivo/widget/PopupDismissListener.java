/*
 * Click listener that dismisses its popup window; it is set on the popup's content view.
 */
package org.selrivo.widget;

import android.view.View;

class PopupDismissListener implements View.OnClickListener { 
	final PopupListWindow popupWindow;
	
	PopupDismissListener(PopupListWindow wnd) { 
		popupWindow = wnd;
	}
	
	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
	}
	
}
