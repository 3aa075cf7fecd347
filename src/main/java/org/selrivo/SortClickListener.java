/*
 * Click handler that puts the clicked view's string tag into the shared firstParam, sends API
 * request 38 through the tianshibangActivity's handler, and shows the waiting box if the activity
 * has one.
 */
package org.selrivo;

import android.view.View;

import com.star.mengxiang.UIBaseActivity;
import com.star.mengxiang.tianshibangActivity;

class SortClickListener implements View.OnClickListener {
	final ListItemAdapter2 owner;
	
	SortClickListener(ListItemAdapter2 pMapItemList) {
		owner = pMapItemList;
	}
			
	@Override
	public void onClick(View v) {
		String sortIdx = (String) v.getTag();
		owner.globalState.firstParam = sortIdx;

		new ApiRequest().request(owner.context, 38, null, ((tianshibangActivity) owner.context).handler);
		// owner.context must also be a UIBaseActivity for this cast to succeed.
		if (((UIBaseActivity) owner.context).waitingBox != null) ((UIBaseActivity) owner.context).waitingBox.setVisibility(View.VISIBLE);
	}

}
