package org.selrivo.lock;

/**
 * run() does nothing, so posting it has no effect.
 */
class EmptyRunnable implements Runnable {
    final ScreenLockActivity activity;

    EmptyRunnable(ScreenLockActivity screenLockActivity) {
        activity = screenLockActivity;
    }

    @Override
    public void run() {
    }
}
