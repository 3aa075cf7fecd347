package org.selrivo.lock;

/**
 * When run, schedules pauseRunnable on timerHandler 240000 ms (4 minutes) later.
 */
class ScheduleTimeoutRunnable implements Runnable {
    final ScreenLockActivity activity;

    ScheduleTimeoutRunnable(ScreenLockActivity screenLockActivity) {
        activity = screenLockActivity;
    }

    @Override
    public void run() {
        activity.timerHandler.postDelayed(activity.pauseRunnable, 240000L);
    }
}
