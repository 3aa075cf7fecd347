package com.star.mengxiang;

import org.selrivo.wheel.widget.OnWheelChangedListener;
import org.selrivo.wheel.widget.WheelView;

/**
 * Forwards city wheel changes to the district list unless spareFlagB suppresses them.
 */
class AccountWheelListener3 implements OnWheelChangedListener {
	final AccountActivity activity;

	AccountWheelListener3(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// While spareFlagB is set (the wheel is scrolling), changes are left to the scroll listener.
		if (!activity.spareFlagB) {
			activity.onCitySelected(newValue);
		}
	}

}
