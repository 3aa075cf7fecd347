/*
 * Click handler that stores the clicked view's string tag in the shared firstParam, then sends API
 * request 38 with the hosting activity's handler and shows that activity's waiting box if it has
 * one.
 */
package org.selrivo;

import android.view.View;

import com.star.mengxiang.UIBaseActivity;
import com.star.mengxiang.tianshibangActivity;

class CategoryClickListener implements View.OnClickListener {
	final ListItemAdapter2 owner;
	
	CategoryClickListener(ListItemAdapter2 pMapItemList) {
		owner = pMapItemList;
	}
			
	@Override
	public void onClick(View v) {
		String categoryIdx = (String) v.getTag();
		owner.globalState.firstParam = categoryIdx;

		// owner.context must be a tianshibangActivity, which is also cast to UIBaseActivity below,
		// or the casts throw.
		new ApiRequest().request(owner.context, 38, null, ((tianshibangActivity) owner.context).handler);
		if (((UIBaseActivity) owner.context).waitingBox != null) ((UIBaseActivity) owner.context).waitingBox.setVisibility(View.VISIBLE);
	}

}
