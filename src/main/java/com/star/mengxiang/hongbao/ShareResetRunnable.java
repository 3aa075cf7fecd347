/*
 * Clears the share-in-progress flag of hbSendShareActivity when run, so a new share can start,
 * unless the activity has no context left.
 */
package com.star.mengxiang.hongbao;

class ShareResetRunnable implements Runnable {
    final hbSendShareActivity activity;

    ShareResetRunnable(hbSendShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.mContext == null) {
            return;
        } else if (this.activity.shareStarted) {
            this.activity.shareStarted = false;
        }
    }
}
