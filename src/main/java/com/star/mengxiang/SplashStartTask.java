/*
 * Runnable that SplashHandler posts with a 100 ms delay; running it opens the main screen through
 * startMainActivity(0).
 */
package com.star.mengxiang;

class SplashStartTask implements Runnable {
    final SplashHandler handler;

    SplashStartTask(SplashHandler splashhandler) {
        handler = splashhandler;
    }

    public void run() {
        handler.activity.startMainActivity(0);
    }
}
