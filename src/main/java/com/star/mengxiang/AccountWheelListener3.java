package com.star.mengxiang;

import org.selrivo.wheel.widget.OnWheelChangedListener;
import org.selrivo.wheel.widget.WheelView;

/**
 * Forwards wheel changes to the option dialog unless spareFlagB suppresses them.
 */
class AccountWheelListener3 implements OnWheelChangedListener {
	final AccountActivity activity;

	AccountWheelListener3(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// While spareFlagB is set, wheel changes do not open the dialog.
		if (!activity.spareFlagB) {
			activity.showOptionDialog(newValue);
		}
	}

}
