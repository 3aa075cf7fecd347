/*
 * Handles replies on hbMdmRecvActivity and drops them all once mContext is null. Types 808 and 810
 * hide waitingBox, clear the thread flag, and toast on state 1 or 2. On success they parse JSON
 * from myglobal.firstValue, not from the message content. Type 808 fills logItem, copies it into
 * connectItem and shows the connected view. Type 810 fills connectItem and then uses the content:
 * "1" shows connected, while "0" re-requests after one second.
 */
package com.star.mengxiang.hongbao;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

class RecvMessageHandler extends Handler {
	final hbMdmRecvActivity recvActivity;

	RecvMessageHandler(hbMdmRecvActivity mainActivity) {
		this.recvActivity = mainActivity;
	}

  @Override
  public void handleMessage(Message msg) {
     
	  String s; 	
      int type = msg.getData().getInt("type");  	
      int net = msg.getData().getInt("state");
      s = msg.getData().getString("content");

      if (recvActivity.mContext == null) {
          recvActivity.setThread_flag(false);
          return;
      }

      switch (type) {
      case 808:
          if (recvActivity.waitingBox != null)
              recvActivity.waitingBox.setVisibility(View.GONE);

          if (recvActivity.mContext == null)
              return;

          recvActivity.setThread_flag(false);
          if (net == 1) { // 网络错误
              Toast.makeText(recvActivity.mContext, "网络错误请检查网络设置。",
                      Toast.LENGTH_SHORT).show();
          } else if (net == 2)  {// 不能收取数据
              Toast.makeText(recvActivity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
          } else if (net == 0) {
              // The cast throws ClassCastException if the top-level JSON is not an object. logItem
              // is filled before the copy, so connectItem receives the fresh values.
              JSONObject obj = (JSONObject) JSONValue.parse(recvActivity.myglobal.firstValue);
              recvActivity.logItem.populateWithPersons(obj);
              recvActivity.connectItem.copyFromLog(recvActivity.logItem);

              recvActivity.showConnected();
          }
          break;
      case 810:
          if (recvActivity.waitingBox != null)
              recvActivity.waitingBox.setVisibility(View.GONE);

          if (recvActivity.mContext == null)
              return;

          recvActivity.setThread_flag(false);

          if (net == 1) { // 网络错误
              Toast.makeText(recvActivity.mContext, "网络错误请检查网络设置。",
                      Toast.LENGTH_SHORT).show();
          } else if (net == 2)  {// 不能收取数据
              Toast.makeText(recvActivity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
          } else if (net == 0) {
              JSONObject obj = (JSONObject) JSONValue.parse(recvActivity.myglobal.firstValue);
              recvActivity.connectItem.populateFromJson(obj);
              if (s != null) {
                  if (s.equals("1")) {
                      recvActivity.showConnected();
                  } else if (s.equals("0")) {
                      // not connected yet: poll again after a second
                      Handler handler = new Handler();
                      Runnable runnable = new RecvDelayedRunnable(this);
                      handler.postDelayed(runnable, 1000);
                  }
              }
          }

          break;
      // Unlike 808 and 810, this type neither hides waitingBox nor clears the thread flag, and
      // success does nothing.
      case 811:
          
          if (net == 1) { // 网络错误
              Toast.makeText(recvActivity.mContext, "网络错误请检查网络设置。",
                      Toast.LENGTH_SHORT).show();
          } else if (net == 2)  {
              Toast.makeText(recvActivity.mContext, "不能收取数据。", Toast.LENGTH_SHORT)
                      .show();
          } else if (net == 0) {// success
          }
          break;
      }	
  }
}
