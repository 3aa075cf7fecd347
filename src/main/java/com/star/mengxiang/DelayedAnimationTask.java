/*
 * Runnable, posted by JingyanItemClickListener for item 8, that calls sendTypeMessage(203) on the
 * listener's activity.
 */
package com.star.mengxiang;

class DelayedAnimationTask implements Runnable {
    final JingyanItemClickListener owner;

    DelayedAnimationTask(JingyanItemClickListener listener) {
        this.owner = listener;
    }

    @Override
    public void run() {
        owner.activity.sendTypeMessage(203);
    }
}
