/*
 * Runnable that sets up the EMV swiper listener with the application context, passing the activity
 * along, but only while mContext is non-null.
 */
package com.star.mengxiang;

import com.valvozo.yjzf.swiper.MyBaseEmvswipeLister;

class EmvInstallTask implements Runnable {

    final bangdingPosActivity activity;

    EmvInstallTask(bangdingPosActivity act){
        activity = act;
    }
    @Override
    public void run() {
        if (activity.mContext != null) {
            MyBaseEmvswipeLister.getInstall().getInstallEmvseipe(activity.mContext.getApplicationContext(),activity);
        }
    }
}
