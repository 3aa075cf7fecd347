/*
 * On a group tap, records its groupIdx and sends request type 47 with that index, -1 and 1 as
 * parameters; SelectGroupHandler opens the chat when it succeeds.
 */
package com.star.mengxiang;

import android.view.View;
import android.widget.AdapterView;
import org.selrivo.ApiRequest;
import org.selrivo.items.GroupItem;

class SelectGroupItemClickListener implements AdapterView.OnItemClickListener {

	final selectGroupActivity activity;

	SelectGroupItemClickListener(selectGroupActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// List positions are one ahead of items; the range check skips position 0 and anything
		// past the end.
		position--;
		if (position >= 0 && position < activity.items.size()) {
			activity.searchText = ((GroupItem) activity.items.get(position)).getGroupIdx();
			activity.myglobal.firstParam = activity.searchText;
			activity.myglobal.secondParam = "-1";
			activity.myglobal.thirdParam = "1";
			ApiRequest api = new ApiRequest();
			api.request(activity.mContext, 47, null, activity.handler);
		}
	}

}
