/*
 * Counts down the resend delay on the phone page's get-code button, one second per run, reposting
 * itself on the activity's handler until the count reaches zero.
 */
package com.star.mengxiang;

import org.selrivo.AppUtils;

class PhoneCodeCountdown implements Runnable {
    final modifyPhoneActivity3 activity;

    PhoneCodeCountdown(modifyPhoneActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.getCodeButton != null) {
            // the button's tag holds the remaining seconds
            int secondsLeft = AppUtils.objectToInt(this.activity.getCodeButton.getTag()) - 1;
            // From a tag of "60", the first run shows 59s and the run that reads 1 re-enables the
            // button with its original label.
            if (secondsLeft == 0) {
                this.activity.getCodeButton.setEnabled(true);
                this.activity.getCodeButton.setText("获取手机验证码");
                return;
            }
            this.activity.getCodeButton.setText(secondsLeft + "s后重新获取");
            this.activity.getCodeButton.setEnabled(false);
            this.activity.getCodeButton.setTag("" + secondsLeft);
            this.activity.handler.postDelayed(this, 1000);
        }
    }
}
