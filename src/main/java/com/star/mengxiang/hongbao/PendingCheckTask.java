/*
 * Runnable that asks the wait activity to connect again only while connectItem's connectIdx is
 * empty or "0"; any other value leaves it alone.
 */
package com.star.mengxiang.hongbao;

class PendingCheckTask implements Runnable {
    final hbMdmSendWaitActivity activity;

    PendingCheckTask(hbMdmSendWaitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.connectItem.connectIdx.equals("") || activity.connectItem.connectIdx.equals("0")) {
            activity.requestConnect();
        }
    }
}
