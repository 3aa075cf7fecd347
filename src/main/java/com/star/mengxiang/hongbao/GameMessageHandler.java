/*
 * Handles reply messages posted to the game activity: it reads type, state and content from the
 * message Bundle, shows a toast for state 1 or 2, and on state 0 acts on the content. For type
 * 809, the listed negative content codes each open a "提示" dialog, and any other content opens
 * hbDlgActivity with the activity's gameType and amount. For type 811, content "0" finishes the
 * activity. Every other type, and any state other than 0, 1 or 2, is ignored.
 */
package com.star.mengxiang.hongbao;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.selrivo.AppUtils;

class GameMessageHandler extends Handler {
	/**
	 * Activity whose context, gameType and amount are read, and which starts the result dialog or
	 * is finished.
	 */
	final hbMDMGameActivity gameActivity;

	GameMessageHandler(hbMDMGameActivity gameActivity) {
		this.gameActivity = gameActivity;
	}

  @Override
  public void handleMessage(Message msg) {
      String errMsg;
  	
      // Bundle.getInt returns 0 for a missing key, so a message without "state" takes the success
      // branch; a missing "content" yields null.
      int type = msg.getData().getInt("type");  	
      int net = msg.getData().getInt("state");
      String s = msg.getData().getString("content");

      switch (type) {
          case 809:
              if (net == 1) { // 网络错误
                  Toast.makeText(this.gameActivity, "网络错误请检查网络设置。",
                          Toast.LENGTH_SHORT).show();
              } else if (net == 2) // 不能收取数据
              {
                  Toast.makeText(this.gameActivity, "不能收取数据。", Toast.LENGTH_SHORT)
                          .show();
              } else if (net == 0) {
                  // Content is compared null-safely, so a success reply with null content
                  // opens the result dialog.
                  if ("-8".equals(s)) {
                      errMsg = "操作失败！原因可能是您在同一台手机上使用或登录过多个汇长号。";
                      AppUtils.showMessageDialog(
                              gameActivity.context, "提示", errMsg);
                  } else if ("-3".equals(s)) {
                      errMsg = "他的人民币不够。";
                      AppUtils.showMessageDialog(
                              gameActivity.context, "提示", errMsg);
                  } else if ("-6".equals(s)) {
                      errMsg = "他的梦想币不够。";
                      AppUtils.showMessageDialog(
                              gameActivity.context, "提示", errMsg);
                  } else if ("-7".equals(s)) {
                      errMsg = "他的梦想股不够。";
                      AppUtils.showMessageDialog(
                              gameActivity.context, "提示", errMsg);
                  } else if ("-5".equals(s)) {
                      errMsg = "该红包已被抢完了或者不存在。";
                      AppUtils.showMessageDialog(
                              gameActivity.context, "提示", errMsg);
                  } else {
                      // Show case 8 marks this dialog kind. The amount is passed as text through
                      // String.valueOf, and request code 10 is the code the result will return
                      // with.
                      Intent it = new Intent(gameActivity, hbDlgActivity.class);
                      it.putExtra("show_case", 8);
                      it.putExtra("moneyType", gameActivity.gameType);
                      it.putExtra("gainAmount",
                              String.valueOf(gameActivity.amount));
                      gameActivity.startActivityForResult(it, 10);
                  }
              }
          	
              break;
          case 811:  
              if (net == 1) { 
                    Toast.makeText(this.gameActivity, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
              } else if (net == 2)  {
                    Toast.makeText(this.gameActivity, "不能收取数据。", Toast.LENGTH_SHORT).show();
              } else if (net == 0) { // success
                  // Only "0" closes the activity; "-1", null and any other content leave it open.
                  if (s != null) {
                      if(s.equals("0")) {
                          gameActivity.finish();
                      }
                      else if (s.equals("-1")) {
                          // nothing to do on -1
                      }				                 
                  }
              }	
          	break;
      }
  }
	
}
