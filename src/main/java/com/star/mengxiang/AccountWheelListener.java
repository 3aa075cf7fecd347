package com.star.mengxiang;

import org.selrivo.wheel.widget.WheelChangeListener;
import org.selrivo.wheel.widget.WheelView;

class AccountWheelListener implements WheelChangeListener {
	final AccountActivity activity;

	AccountWheelListener(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (!activity.ignoreWheelChange)
			activity.showOptionDialog(newValue);
	}
}
