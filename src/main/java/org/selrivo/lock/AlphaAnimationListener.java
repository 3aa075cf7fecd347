package org.selrivo.lock;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Starts the fade cycle of the chat screen again once its last phase has ended.
 */
class AlphaAnimationListener extends AnimatorListenerAdapter implements Runnable {
    final ScreenLockChattingActivity activity;

    AlphaAnimationListener(ScreenLockChattingActivity screenLockChattingActivity) {
        activity = screenLockChattingActivity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The set still counts as running while its last animation ends, so the restart is
        // posted.
        activity.handler.post(this);
    }

    @Override
    public void run() {
        activity.animatorSet.start();
    }
}
