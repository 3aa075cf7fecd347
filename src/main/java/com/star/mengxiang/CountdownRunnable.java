/*
 * Counts a button down once per second. Each run reads the seconds left from the button's tag and
 * lowers the count by one. It then either re-enables the button at zero or shows the new count and
 * posts itself again on the activity's handler.
 */
package com.star.mengxiang;

import org.selrivo.AppUtils;

class CountdownRunnable implements Runnable {

	final NewRegisterActivity activity;
	
	CountdownRunnable(NewRegisterActivity activity) {
		this.activity = activity;
	}
	
	@Override 
	public void run() {
		if (activity.getCodeButton != null) {
			int nCount = AppUtils.objectToInt(activity.getCodeButton.getTag()) - 1;
			if (nCount == 0) {
				activity.getCodeButton.setEnabled(true);
				activity.getCodeButton.setText("发送验证码");
			}
			else {
				activity.getCodeButton.setText(nCount + "s后重新获取");
				activity.getCodeButton.setEnabled(false);
				activity.getCodeButton.setTag(nCount + "");
				// Reposting keeps the countdown going. At zero nothing is posted, so the loop
				// stops.
				activity.uiHandler.postDelayed(this, 1000);
			}
		}
	}
}
