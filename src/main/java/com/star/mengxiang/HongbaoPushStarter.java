/*
 * When run, opens hbPushRecvActivity, building the Intent from mainActivity's context field and
 * starting it from the activity itself.
 */
package com.star.mengxiang;

import android.content.Intent;

import com.star.mengxiang.hongbao.hbPushRecvActivity;

class HongbaoPushStarter implements Runnable {
    final mainActivity activity;

    HongbaoPushStarter(mainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity.context, hbPushRecvActivity.class);
        activity.startActivity(intent);
    }
}
