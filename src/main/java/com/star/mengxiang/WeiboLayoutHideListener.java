package com.star.mengxiang;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the share panel once its slide-out ends; start and repeat events are ignored.
 */
class WeiboLayoutHideListener implements Animation.AnimationListener {
    final jingyanActivity activity;

    WeiboLayoutHideListener(jingyanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.weiboLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
