/*
 * Runnable that calls sendTypeMessage(201) on jingyanActivity; JingyanMessageHandler's case 201
 * starts request 330.
 */
package com.star.mengxiang;

class StartRequestTask implements Runnable {
    final jingyanActivity activity;

    StartRequestTask(jingyanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.sendTypeMessage(201);
    }
}
