/*
 * Tap on a recharge-record row: stores the record's id and the position on the shared app object.
 * It then sends request 464 to the log activity's third handler and makes the activity's container
 * layout visible.
 */
package org.selrivo;

import android.view.View;

import com.star.mengxiang.MyBaseFragmentActivity;
import com.star.mengxiang.cardRequestLogActivity;

import org.selrivo.items.RechargeRecord;

class CardRequestClickListener implements View.OnClickListener{

	final ChatListAdapter adapter;
	
	CardRequestClickListener(ChatListAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View view) {
		int index = AppUtils.parseIntSafe((String) view.getTag());
		// Taps whose tag falls outside the list do nothing.
		if (index >= 0 && index < adapter.items.size()) {

			RechargeRecord record = (RechargeRecord)adapter.items.get(index);
			adapter.app.firstParam = record.getRechargeIdx();
			adapter.app.targetPosition = index;
			new ApiRequest().request(adapter.context, 464, null, ((cardRequestLogActivity)adapter.context).handler3);
			if(((MyBaseFragmentActivity)adapter.context).containerLayout != null)
				((MyBaseFragmentActivity)adapter.context).containerLayout.setVisibility(View.VISIBLE);
		}
	}
}
