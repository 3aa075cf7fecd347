package com.star.mengxiang;

import org.selrivo.AppUtils;
import org.selrivo.wheel.widget.OnWheelChangedListener;
import org.selrivo.wheel.widget.WheelView;

class WheelChangeListener implements OnWheelChangedListener {

	final zhinengqiandaotixingActivity activity;
	WheelChangeListener(zhinengqiandaotixingActivity zhinengqiandao, WheelView wheelview, WheelView wheelview1) {
		activity = zhinengqiandao;
		firstWheel = wheelview;
		secondWheel = wheelview1;
	}

	// Changes made while the wheel is still scrolling are saved when scrolling finishes
	@Override
	public void onChanged(WheelView wheelview, int i, int j) {
		// minuteScrolling is set while both wheel values are copied, so other code can tell the
		// change came from here.
		if (!activity.hourScrolling) {
			activity.minuteScrolling = true;
			activity.myglobal.alarmHour = firstWheel.getCurrentItem();
			activity.myglobal.alarmMinute = secondWheel.getCurrentItem();
			activity.minuteScrolling = false;
			// Both values are saved together after every settled change.
			AppUtils.saveAlarmSettings(activity.mContext);
		}
	}	
	private final WheelView firstWheel;
	private final WheelView secondWheel;
}
