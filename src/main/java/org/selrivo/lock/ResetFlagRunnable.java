package org.selrivo.lock;

/**
 * Posted after the chat screen opens; hides the lock screen's content.
 */
class ResetFlagRunnable implements Runnable {
    final NetworkResponseHandler handler;

    ResetFlagRunnable(NetworkResponseHandler networkResponseHandler) {
        handler = networkResponseHandler;
    }

    @Override
    public void run() {
        handler.activity.setContentVisible(false);
    }
}
