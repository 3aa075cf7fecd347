/*
 * Delayed check that closes the share screen only if returnedFromFriendSelect is still set,
 * meaning no 506 reply has cleared it first.
 */
package com.star.mengxiang;

class ShareTimeoutTask implements Runnable {

    final gridShareActivity activity;

    ShareTimeoutTask(gridShareActivity a) {
        activity = a;
    }

    @Override
    public void run() {
        if (activity.mContext != null) {
            if (activity.returnedFromFriendSelect) {
                activity.returnedFromFriendSelect = false;
                activity.finish();
            }
        }
    }
}
