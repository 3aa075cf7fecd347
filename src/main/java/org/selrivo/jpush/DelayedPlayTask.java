/*
 * Retries the receiver's alert sound with count 1, so the retry itself schedules no further retry.
 */
package org.selrivo.jpush;

class DelayedPlayTask implements Runnable {
    final PushReceiver receiver;

    DelayedPlayTask(PushReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.playAlertSound(1);
    }
}
