/*
 * Runnable that, when run, calls playAlertSound with argument 1 on the PushIgtReceiver it was
 * built with.
 */
package org.selrivo.jpush;

class IgtDelayedPlayTask implements Runnable {
    final PushIgtReceiver receiver;

    IgtDelayedPlayTask(PushIgtReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.playAlertSound(1);
    }
}
