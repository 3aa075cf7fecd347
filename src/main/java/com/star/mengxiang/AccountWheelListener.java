/*
 * Forwards wheel changes to the account screen: while the activity's spareFlagA is false, the
 * newly selected index goes to onProvinceSelected.
 */
package com.star.mengxiang;

import org.selrivo.wheel.widget.OnWheelChangedListener;
import org.selrivo.wheel.widget.WheelView;

class AccountWheelListener implements OnWheelChangedListener {
	final AccountActivity activity;

	AccountWheelListener(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (!activity.spareFlagA)
			activity.onProvinceSelected(newValue);
	}
}
