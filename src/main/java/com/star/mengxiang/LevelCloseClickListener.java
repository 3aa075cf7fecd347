/*
 * Close-button handler for levelActivity that cancels and clears the activity's timer before
 * finishing, so no further timer ticks run.
 */
package com.star.mengxiang;

import android.view.View;

/**
 * 关闭按钮点击事件监听器
 */
class LevelCloseClickListener implements View.OnClickListener {
    final levelActivity activity;

    LevelCloseClickListener(levelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.timer != null) {
            activity.timer.cancel();
            activity.timer = null;
        }
        activity.finish();
    }
}
