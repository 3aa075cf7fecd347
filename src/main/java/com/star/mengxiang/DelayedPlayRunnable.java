/*
 * Replays the activity's current index as read at run time; GushiMessageHandler posts it one
 * second after a state-2 refusal.
 */
package com.star.mengxiang;

// Retries playback of the current item
class DelayedPlayRunnable implements Runnable {
    final GushiMessageHandler handler;

    DelayedPlayRunnable(GushiMessageHandler gushiMessageHandler) {
        this.handler = gushiMessageHandler;
    }

    @Override
    public void run() {
        this.handler.activity.playItem(this.handler.activity.currentIndex);
    }
}
