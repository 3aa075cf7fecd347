/*
 * Counts the code button on the phone-binding screen down once per second, keeping the remaining
 * seconds as a string in its tag and reposting itself on the activity's handler.
 */
package com.star.mengxiang;

class SmsCountdownTask implements Runnable
{
    final banddingshoujiActivity activity;

    SmsCountdownTask(banddingshoujiActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run() {
        if(activity.getCodeButton != null){
            int nowTime = org.selrivo.AppUtils.objectToInt(activity.getCodeButton.getTag()) - 1;
            // A tag of "60" shows "59s后重新获取"; a tag of "1" reaches 0, re-enables the button and
            // stops reposting.
            if(nowTime == 0){
                activity.getCodeButton.setEnabled(true);
                activity.getCodeButton.setText("获取手机验证码");
            }else{
                activity.getCodeButton.setText(nowTime+"s后重新获取");
                activity.getCodeButton.setEnabled(false);
                activity.getCodeButton.setTag("" + nowTime);
                
                activity.handler.postDelayed(this, 1000);
            }
        }
    }
}
