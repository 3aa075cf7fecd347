/*
 * Posted after a "0" reply to type 810; it requests connection info again, continuing the poll.
 */
package com.star.mengxiang.hongbao;

class RecvDelayedRunnable implements Runnable {
	final RecvMessageHandler handler;
	
	RecvDelayedRunnable(RecvMessageHandler handler) {
		this.handler = handler;
	}

    @Override
    public void run() {
  	  handler.recvActivity.requestConnectInfo();
    }
    
}
