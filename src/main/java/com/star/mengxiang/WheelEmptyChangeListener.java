/*
 * Wheel change listener whose onChanged has an empty body, so a change of wheel value triggers
 * nothing from it.
 */
package com.star.mengxiang;

import org.selrivo.wheel.widget.OnWheelChangedListener;
import org.selrivo.wheel.widget.WheelView;

class WheelEmptyChangeListener implements OnWheelChangedListener {

	final zhinengqiandaotixingActivity activity;
	WheelEmptyChangeListener(final zhinengqiandaotixingActivity zhinengqiandao) {
		activity = zhinengqiandao;
	}
	
	@Override
	public void onChanged(WheelView wheelview, int i, int j) {
	}
}
