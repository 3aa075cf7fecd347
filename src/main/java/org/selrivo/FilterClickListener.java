/*
 * On click, copies the clicked view's string tag into the shared firstParam, then starts API
 * request 38 through the tianshibangActivity's handler and shows the waiting box when the activity
 * has one.
 */
package org.selrivo;

import android.view.View;

import com.star.mengxiang.UIBaseActivity;
import com.star.mengxiang.tianshibangActivity;

class FilterClickListener implements View.OnClickListener {
	final ListItemAdapter2 owner;
	
	FilterClickListener(ListItemAdapter2 pMapItemList) {
		owner = pMapItemList;
	}
			
	@Override
	public void onClick(View v) {
		String filterIdx = (String) v.getTag();
		// The tag is stored before the request is sent, so it is already in shared state when the
		// request starts.
		owner.globalState.firstParam = filterIdx;

		new ApiRequest().request(owner.context, 38, null, ((tianshibangActivity) owner.context).handler);
		if (((UIBaseActivity) owner.context).waitingBox != null) ((UIBaseActivity) owner.context).waitingBox.setVisibility(View.VISIBLE);
	}

}
