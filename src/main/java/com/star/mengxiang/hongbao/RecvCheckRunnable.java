/*
 * Requests connection info from hbMdmRecvActivity only when callType is 0 and connectIdx is "" or
 * "0"; otherwise it does nothing.
 */
package com.star.mengxiang.hongbao;

class RecvCheckRunnable implements Runnable {
	final hbMdmRecvActivity recvActivity;
	
	RecvCheckRunnable(hbMdmRecvActivity recvActivity) {
		this.recvActivity = recvActivity;
	}

    @Override
    public void run() {
  	  if ((recvActivity.callType == 0) && 
  			  ((recvActivity.connectItem.connectIdx.equals("")) || recvActivity.connectItem.connectIdx.equals("0")))
  	      recvActivity.requestConnectInfo();
    }
    
}
