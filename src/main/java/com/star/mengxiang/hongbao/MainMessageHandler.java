/*
 * Handles replies for three request types on hbMainActivity. Each handled type clears the
 * activity's thread flag first and then branches on state: 1 gives a network toast, 2 gives a
 * toast or dialog, and 0 acts on the reply. Type 78 success opens AccountActivity, and type 446
 * success maps negative content codes to dialogs. For type 475, state 2 shows a confirm dialog
 * whose MainRetryClickListener sends a type 78 request. Its reply is then expected back as case
 * 78.
 */
package com.star.mengxiang.hongbao;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.star.mengxiang.AccountActivity;

import org.selrivo.AppUtils;

class MainMessageHandler extends Handler {
	final hbMainActivity mainActivity;

	MainMessageHandler(hbMainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

  @Override
  public void handleMessage(Message msg) {
      String errMsg;
  	
      int type = msg.getData().getInt("type");  	
      int net = msg.getData().getInt("state");
      String s = msg.getData().getString("content");

      // Once the context is gone, every reply is dropped, but the flag is still cleared so it is
      // not left set.
      if (mainActivity.mContext == null) {
          mainActivity.setThread_flag(false);
          return;
      }
      switch (type) {
          case 78:
              // Cleared before branching, so it resets for every state, including unlisted ones.
              mainActivity.setThread_flag(false);
              if (net == 1) { 
                    Toast.makeText(mainActivity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
              } else if (net == 2)  {
                    Toast.makeText(mainActivity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
              } else if (net == 0) {
          	      Intent turnIt = new Intent(mainActivity.mContext, AccountActivity.class);
          	      mainActivity.startActivity(turnIt);
              }
              break;
          case 446: 
              mainActivity.setThread_flag(false);
              if (net == 1) { 
                    Toast.makeText(mainActivity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
              } else if (net == 2)  {
                    Toast.makeText(mainActivity.mContext, "发送失败！", Toast.LENGTH_SHORT).show();
              } else if (net == 0) { // success	    	
                  // Null content counts as a send failure with the same text as state 2; "0" or
                  // any unlisted code shows nothing.
                  if (s == null) {
                         Toast.makeText(mainActivity.mContext, "发送失败！", Toast.LENGTH_SHORT).show();
                  }
                  else if (s.equals("-4")) {
                      AppUtils.showMessageDialog(
                              mainActivity.mContext, "提示",
                              "支付密码错误(注:默认为登录密码)");
                  } else if (s
                          .equals("-2")) {
                      AppUtils.showMessageDialog(
                              mainActivity.mContext,
                              "提示", "您还没绑定手机！");
                  } else if (s.equals("-3")) {
                      AppUtils.showMessageDialog(
                              mainActivity.mContext,
                              "提示",
                              "收款方不是你的朋友！");
                  } else if (s.equals("-5")) {
                      AppUtils.showMessageDialog(
                              mainActivity.mContext, "提示",
                              "您的梦想币不够！");
                  }
                  else if (s.equals("-6")) {
                      errMsg = "操作失败！原因可能是您在同一台手机上使用或登录过多个汇长号。";
                      AppUtils.showMessageDialog(
                              mainActivity.mContext, "提示", errMsg);
                  }
                  else if (s.equals("-7")) {
                      errMsg = "接收方尚未绑定手机或未实名验证，无法发送红包。";
                      AppUtils.showMessageDialog(
                              mainActivity.mContext, "提示", errMsg);
                  }	
                  else if (s.equals("-8")) {
                      errMsg = "今天发送红包次数已完！";					    	
                      AppUtils.showMessageDialog(
                              mainActivity.mContext, "提示", errMsg);
                  }
                  else if (s.equals("-9")) {
                      errMsg = "发送数量太多，请重新输入！";					    	
                      AppUtils.showMessageDialog(
                              mainActivity.mContext, "提示", errMsg);
                  }
                  else if (s.equals("-10")) {
                      errMsg = "今天您已经发送给这位用户，明天再来吧！";					    	
                      AppUtils.showMessageDialog(
                              mainActivity.mContext, "提示", errMsg);
                  }
              }		
          	break;
          case 475:  
              mainActivity.setThread_flag(false);
              if (net == 1) { 
                  Toast.makeText(mainActivity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
              } else if (net == 2)  {
                  // For this type, state 2 opens a two-button dialog instead of a toast. Only "确定"
                  // gets a listener (cancel passes null), and state 0 does nothing.
                  AppUtils.showTwoButtonDialog(mainActivity.mContext, "提示",
                          "您需要完善个人全部资料才能进行此操作！", "确定", "取消",
                          new MainRetryClickListener(this), null);
              }
              break;
      }
  }
	
}
