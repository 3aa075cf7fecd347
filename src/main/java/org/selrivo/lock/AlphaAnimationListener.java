package org.selrivo.lock;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Starts the fade cycle of the chat screen again once its last phase has ended.
 */
class AlphaAnimationListener extends AnimatorListenerAdapter {
    final ScreenLockChattingActivity activity;

    AlphaAnimationListener(ScreenLockChattingActivity screenLockChattingActivity) {
        activity = screenLockChattingActivity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.animatorSet.start();
    }
}
