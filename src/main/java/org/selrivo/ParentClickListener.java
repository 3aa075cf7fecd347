/*
 * Click listener tied to a ListItemAdapter2 whose click handler does nothing.
 */
package org.selrivo;

import android.view.View;

class ParentClickListener implements View.OnClickListener {
	final ListItemAdapter2 owner;
	
	ParentClickListener(ListItemAdapter2 o) {
		owner = o;
	}
			
	@Override
	public void onClick(View v) {
		
	}

}
