/*
 * Runnable that, when run, sets the splash activity's backPressed flag back to false.
 */
package com.star.mengxiang;

class SplashFlagResetTask implements Runnable {
    final splashActivity activity;

    SplashFlagResetTask(splashActivity splashactivity) {
        activity = splashactivity;
    }

    public void run() {
        activity.backPressed = false;
    }
}
