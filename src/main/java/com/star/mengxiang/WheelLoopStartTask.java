package com.star.mengxiang;

/**
 * No-op kept only to satisfy the loop start callback.
 */
class WheelLoopStartTask implements Runnable {
    final WheelLoopListener owner;

    WheelLoopStartTask(WheelLoopListener listener) {
        this.owner = listener;
    }

    @Override
    public void run() {
        // Nothing to do when a loop starts
    }
}
