/*
 * Click handler that acts only while the wendangActivity's thread flag is false: it sets the flag,
 * copies the global advert item's index into firstParam, sends API request 15 and shows the
 * waiting box if present.
 */
package org.selrivo;

import android.view.View;

import com.star.mengxiang.UIBaseActivity;
import com.star.mengxiang.wendangActivity;

class ThreadStartClickListener implements View.OnClickListener {
	final ListItemAdapter2 owner;
	
	ThreadStartClickListener(ListItemAdapter2 o) {
		owner = o;
	}
			
	@Override
	public void onClick(View v) {
		// Setting the flag before the request means further clicks send nothing until the flag is
		// cleared again.
		if (((wendangActivity) owner.context).getThread_flag() == false) {
		    ((wendangActivity) owner.context).setThread_flag(true);
			owner.globalState.firstParam = owner.globalState.advertItem.getAdvertIdx();

			new ApiRequest().request((wendangActivity) owner.context, 15, null, ((wendangActivity) owner.context).handler);
			if (((UIBaseActivity) owner.context).waitingBox != null) ((UIBaseActivity) owner.context).waitingBox.setVisibility(View.VISIBLE);
		}
	}

}
