/*
 * Runnable posted one second after a type 810 reply with content "0"; it asks the wait activity to
 * connect again.
 */
package com.star.mengxiang.hongbao;

class DelayedRetryTask implements Runnable {
    final MdmSendWaitHandler handler;

    DelayedRetryTask(MdmSendWaitHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.activity.requestConnect(); // Repeat request
    }
}
