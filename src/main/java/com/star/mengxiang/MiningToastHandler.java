/*
 * Shows a long toast for message 1501 using the application context held by MyGlobal. Any other
 * message, or a null context, shows nothing.
 */
package com.star.mengxiang;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.selrivo.MyGlobal;

class MiningToastHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
        if( msg.what == 1501 ) {
        	if(MyGlobal.getInstance().getApplicationContext() != null) {
                Toast.makeText(MyGlobal.getInstance().getApplicationContext(), "您的梦想汇锁屏挖矿将在5分钟后失效",
                		Toast.LENGTH_LONG).show();
        	}
        }
	}
}
