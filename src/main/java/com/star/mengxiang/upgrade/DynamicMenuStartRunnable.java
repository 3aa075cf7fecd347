/*
 * When run, posts message type 201 through the activity; DynamicMenuActionHandler answers it by
 * sending the first request.
 */
package com.star.mengxiang.upgrade;

class DynamicMenuStartRunnable implements Runnable {
    final dynamicMenuActionActivity activity;

    DynamicMenuStartRunnable(dynamicMenuActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.sendTypeMessage(201);
    }
}
