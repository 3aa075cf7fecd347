/*
 * Tracks wheel scrolling on the activity: hourScrolling is raised when a scroll starts, and when
 * it ends both wheels' current items are stored as alarmHour and alarmMinute in myglobal and the
 * alarm settings are saved.
 */
package com.star.mengxiang;

import org.selrivo.AppUtils;
import org.selrivo.wheel.widget.OnWheelScrollListener;
import org.selrivo.wheel.widget.WheelView;

class WheelScrollStateListener implements OnWheelScrollListener {
	
	final zhinengqiandaotixingActivity activity;
	WheelScrollStateListener(final zhinengqiandaotixingActivity zhinengqiandao, WheelView wheelview, WheelView wheelview1) {
		activity = zhinengqiandao;
		firstWheel = wheelview;
		secondWheel = wheelview1;
	}
	
	@Override
	public void onScrollingStarted(WheelView wheelview) {
		// WheelChangeListener skips its copy and save while this flag is true, leaving them to
		// onScrollingFinished.
		activity.hourScrolling = true;
	}

	@Override
	public void onScrollingFinished(WheelView wheelview) {
		// Scrolling is cleared first, then both values are copied under minuteScrolling and saved
		// once for the whole scroll.
		activity.hourScrolling = false;
		activity.minuteScrolling = true;
		activity.myglobal.alarmHour = firstWheel.getCurrentItem();
		activity.myglobal.alarmMinute = secondWheel.getCurrentItem();
		activity.minuteScrolling = false;
		AppUtils.saveAlarmSettings(activity.mContext);
	}
	
	private final WheelView firstWheel;
	private final WheelView secondWheel;

}
