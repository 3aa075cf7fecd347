package com.star.mengxiang.upgrade;

import android.view.animation.Animation;

/**
 * Closes the screen once the share panel has slid out after [取消].
 */
class CancelAnimationListener implements Animation.AnimationListener {
    final dynamicMenuActionActivity activity;

    CancelAnimationListener(dynamicMenuActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.finish();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
