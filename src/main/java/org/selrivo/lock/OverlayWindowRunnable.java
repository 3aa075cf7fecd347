package org.selrivo.lock;

/**
 * Changes the window type of the activity when run.
 */
class OverlayWindowRunnable implements Runnable {
    final ScreenLockActivity activity;

    OverlayWindowRunnable(ScreenLockActivity screenLockActivity) {
        activity = screenLockActivity;
    }

    @Override
    public void run() {
        activity.getWindow().setType(2009);
    }
}
