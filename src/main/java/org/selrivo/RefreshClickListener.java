/*
 * On click, posts state message 5000 with zero and an empty string to the owning wendangActivity's
 * handler; the context must be that activity or the cast throws.
 */
package org.selrivo;

import android.view.View;

import com.star.mengxiang.wendangActivity;

class RefreshClickListener implements View.OnClickListener {
	final ListItemAdapter2 owner;
	
	RefreshClickListener(ListItemAdapter2 o) {
		owner = o;
	}
			
	@Override
	public void onClick(View v) {
        AppUtils.sendStateMessage(5000, 0, "", ((wendangActivity) owner.context).handler);
	}

}
