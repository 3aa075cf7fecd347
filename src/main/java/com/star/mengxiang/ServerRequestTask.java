/*
 * When run, sends request code 68 with no parameters through ApiRequest, passing mainActivity's
 * context and serverHandler.
 */
package com.star.mengxiang;

import org.selrivo.ApiRequest;

class ServerRequestTask implements Runnable {
    final mainActivity activity;

    ServerRequestTask(mainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void run() {
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.request(activity.context, 68, null, activity.serverHandler);
    }
}
