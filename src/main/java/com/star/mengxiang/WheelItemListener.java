/*
 * Wheel click listener that makes the tapped item the wheel's current item by calling
 * setCurrentItem with the clicked index and true.
 */
package com.star.mengxiang;

import org.selrivo.wheel.widget.OnWheelClickedListener;
import org.selrivo.wheel.widget.WheelView;

class WheelItemListener implements OnWheelClickedListener {

	final zhinengqiandaotixingActivity activity;
	WheelItemListener(zhinengqiandaotixingActivity zhinengqiandao) {
		activity = zhinengqiandao;
	}
	
	@Override
	public void onItemClicked(WheelView wheelview, int i) {
		
		wheelview.setCurrentItem(i, true);
	}
}
