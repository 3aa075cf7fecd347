/*
 * Counts down the resend delay on the email page's get-code button, one second per run, reposting
 * itself on the activity's handler until the count reaches zero.
 */
package com.star.mengxiang;

import org.selrivo.AppUtils;

class EmailCodeCountdown implements Runnable {
    final modifyEmailActivity3 activity;

    EmailCodeCountdown(modifyEmailActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // With no button the task stops and does not repost, which ends the countdown.
        if (this.activity.getCodeButton != null) {
            // the button's tag holds the remaining seconds
            int secondsLeft = AppUtils.objectToInt(this.activity.getCodeButton.getTag()) - 1;
            // Starting from the tag "180" that EmailVerifyHandler sets, the first run shows 179s
            // and the run that reads 1 re-enables the button, about 180 seconds after the first
            // post.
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
