package com.star.mengxiang;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;

/**
 * Handles the result messages of API requests made for the main screen; each message carries its
 * request type, state and optional content in its data bundle.
 */
class MainActivityHandler
  extends Handler
{
  final mainActivity activity;

  MainActivityHandler(mainActivity main)
  {
    this.activity = main;
  }
  
  @Override
  public void handleMessage(Message msg)
  {
    // Type selects the request being answered; state 0 means success, 1 a network error and 2 that
    // no data could be received.
    int type = msg.getData().getInt("type");
    int state = msg.getData().getInt("state");
    String content = msg.getData().getString("content");
    // The busy indicator is cleared before anything else, so it is cleared even when the activity
    // has no context and the message is dropped.
    this.activity.setBusy(false);
    // With no context there is nothing to show a toast or start an activity from, so the result is
    // ignored.
    if (this.activity.context == null) {
      return;
    }
    switch (type)
    {
    case 7: 
      if (this.activity.containerLayout != null) {
        // Visibility 8 is View.GONE; the container is hidden whatever the outcome.
        this.activity.containerLayout.setVisibility(View.GONE);
      }
      this.activity.setBusy(false);
      if (state == 1) {
        Toast.makeText(this.activity.context, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
      } else if (state == 2) {
        Toast.makeText(this.activity.context, "不能收取数据。", Toast.LENGTH_SHORT).show();
      } else if (state == 0) {
        Intent intent = new Intent(this.activity.context, gamelistActivity.class);
        this.activity.startActivity(intent);
      }
      break;
    case 13: 
      if (this.activity.containerLayout != null) {
        this.activity.containerLayout.setVisibility(View.GONE);
      }
      this.activity.setBusy(false);
      if (state == 1) {
        Toast.makeText(this.activity.context, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
      } else if (state == 2) {
        Toast.makeText(this.activity.context, "不能收取数据。", Toast.LENGTH_SHORT).show();
      } else if (state == 0) {
        Intent intent = new Intent(this.activity.context, tinghekanActivity.class);
        this.activity.startActivity(intent);
      }
      break;
    case 14: 
      if (this.activity.containerLayout != null) {
        this.activity.containerLayout.setVisibility(View.GONE);
      }
      if (state == 1) {
        Toast.makeText(this.activity.context, "网络错误。请检查网络设置。", Toast.LENGTH_SHORT).show();
      } else if (state == 2) {
        Toast.makeText(this.activity.context, "不能收取数据。", Toast.LENGTH_SHORT).show();
      } else if (state == 0) {
        // An empty list on a successful result is reported like a receive failure, and the file at
        // index 0 is never read.
        if (this.activity.myGlobal.fileList.size() < 1) {
          Toast.makeText(this.activity.context, "不能收取数据。", Toast.LENGTH_SHORT).show();
          break;
        }
        // type "2" is a video, anything else opens as a document
        if (this.activity.myGlobal.fileList.get(0).getFileType().equals("2")) {
          // On Wi-Fi the video opens at once; otherwise the user is asked first, and the dialog's
          // positive button builds the same intent.
          if (AppUtils.isWifiConnected(this.activity.context)) {
            Intent intent = new Intent(this.activity.context, shipinActivity.class);
            // A pendingCallType of 0 maps to call type 2; any other value maps to 3.
            intent.putExtra("call_type", this.activity.pendingCallType == 0 ? 2 : 3);
            intent.putExtra("url", this.activity.myGlobal.fileList.get(0).getFileNameU());
            intent.putExtra("title", this.activity.myGlobal.fileListInfo.getTitle());
            intent.putExtra("content", this.activity.myGlobal.fileListInfo.getContent());
            intent.putExtra("scanIdx", this.activity.myGlobal.fileListInfo.getNoticeIdx());
            this.activity.startActivity(intent);
            break;
          }
          new AlertDialog.Builder(this.activity.context)
              .setMessage("视频流量较大，建议屌丝们在WiFi下观看，土豪请随意！")
              .setPositiveButton("土豪", new PlayVideoClickListener(this))
              .setNegativeButton("屌丝", new NoOpClickListener(this)).create().show();
          break;
        }
        Intent intent = new Intent(this.activity.context, wendangActivity.class);
        this.activity.startActivity(intent);
      }
      break;
    case 21: 
      if (this.activity.containerLayout != null) {
        this.activity.containerLayout.setVisibility(View.GONE);
      }
      if (state == 1) {
        Toast.makeText(this.activity.context, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
      } else if (state == 2) {
        Toast.makeText(this.activity.context, "不能收取数据。", Toast.LENGTH_SHORT).show();
      } else if (state == 0) {
        Intent intent = new Intent(this.activity.context, productDetailActivity.class);
        intent.putExtra("call_type", 0);
        this.activity.startActivity(intent);
      }
      break;
    case 38: 
      if (this.activity.containerLayout != null) {
        this.activity.containerLayout.setVisibility(View.GONE);
      }
      if (state == 1) {
        Toast.makeText(this.activity.context, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
      } else if (state == 2) {
        Toast.makeText(this.activity.context, "不能收取数据！", Toast.LENGTH_SHORT).show();
      } else if (state == 0) {
        Intent intent = new Intent(this.activity.context, friendInfoActivity.class);
        this.activity.startActivity(intent);
      }
      break;
    case 46: 
      if (this.activity.containerLayout != null) {
        this.activity.containerLayout.setVisibility(View.GONE);
      }
      if (state == 1) {
        Toast.makeText(this.activity.context, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
      } else if (state == 2) {
        Toast.makeText(this.activity.context, "不能收取数据。", Toast.LENGTH_SHORT).show();
      } else if (state == 0) {
        Intent intent = new Intent(this.activity.context, SearchListActivity.class);
        intent.putExtra("call_type", SearchListActivity.typeMessages);
        this.activity.startActivity(intent);
      }
      break;
    case 47: 
      if (this.activity.containerLayout != null) {
        this.activity.containerLayout.setVisibility(View.GONE);
      }
      if (state == 1) {
        Toast.makeText(this.activity.context, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
      } else if (state == 2) {
        Toast.makeText(this.activity.context, "不能收取数据！", Toast.LENGTH_SHORT).show();
      } else if (state == 0) {
        Intent intent = new Intent(this.activity.context, chattingActivity.class);
        intent.putExtra("selectedMemberIdx", this.activity.pendingId);
        intent.putExtra("call_type", 2);
        // For a group chat the display name comes from myGlobal.resultType instead of
        // pendingTitle.
        if (this.activity.singleProductFlag) {
          intent.putExtra("selectedMemberName", this.activity.myGlobal.resultValue2);
        } else {
          intent.putExtra("selectedMemberName", this.activity.pendingTitle);
        }
        intent.putExtra("isGroup", this.activity.singleProductFlag);
        this.activity.startActivity(intent);
      }
      break;
    case 68: 
      // This case hides no container and shows no toast, so failures pass silently.
      if (state == 0 && this.activity.context != null)
      {
        Intent intent = new Intent("com.star.mengxiang.action.RedrawAdminString");
        this.activity.context.sendBroadcast(intent);
        if (AppUtils.isLoggedIn()) {
          // A handler created here belongs to the thread running handleMessage, so the refresh
          // runs on that thread about 5 seconds later.
          new Handler().postDelayed(new DeviceInfoReporter(this), 5000L);
        }
      }
      break;
    case 78: 
      if (this.activity.containerLayout != null) {
        this.activity.containerLayout.setVisibility(View.GONE);
      }
      this.activity.setBusy(false);
      if (state == 1) {
        Toast.makeText(this.activity.context, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
      } else if (state == 2) {
        Toast.makeText(this.activity.context, "不能收取数据。", Toast.LENGTH_SHORT).show();
      } else if (state == 0) {
        Intent intent = new Intent(this.activity.context, UserNewTaskActivity.class);
        this.activity.startActivity(intent);
      }
      break;
    case 87: 
    {
      // give each matched member the name of its phone contact and drop that contact
      if (this.activity.myGlobal.phoneContactList.size() > 0) {
        for (int i = 0; i < this.activity.myGlobal.phoneContactList.size(); i++) {
          for (int j = 0; j < this.activity.contactList.size(); j++) {
            if (this.activity.myGlobal.phoneContactList.get(i).getPhoneNumber()
                .equals(this.activity.contactList.get(j).rawName)) {
              this.activity.myGlobal.phoneContactList.get(i)
                  .setMemberName(this.activity.contactList.get(j).getName());
              this.activity.contactList.remove(j);
              break;
            }
          }
        }
      }
      // the current user is not listed among the members
      for (int i = this.activity.myGlobal.phoneContactList.size() - 1; i >= 0; i--) {
        if (this.activity.myGlobal.phoneContactList.get(i).getMemberIdx()
            .equals(this.activity.myGlobal.memberInfo.getMemberIdx())) {
          this.activity.myGlobal.phoneContactList.remove(i);
        }
      }
      // The loading flag is cleared before the broadcast so receivers see loading as finished.
      this.activity.myGlobal.phoneInfoLoading = false;
      Intent intent = new Intent("com.star.mengxiang.action.GetPhoneInfoFinished");
      this.activity.context.sendBroadcast(intent);
      break;
    }
    case 109: 
      // Runs only when resultCode is "1"; resultType then picks a message dialog (1), an upgrade
      // prompt (2), or a stored upgrade flag with a menu refresh (3).
      if (state == 0 && this.activity.myGlobal.firstValue.equals("1"))
      {
        if (this.activity.myGlobal.secondValue.equals("1")) {
          AppUtils.showMessageDialog(this.activity.context, "提示", this.activity.myGlobal.thirdValue);
        } else if (this.activity.myGlobal.secondValue.equals("2"))
        {
          if (this.activity.myGlobal.upgradeFlag.equals("1")) {
            String message = "最新版本：" + this.activity.myGlobal.newVersion + "\n" + "新版本大小：" + this.activity.myGlobal.downloadSize + "MB\n" + this.activity.myGlobal.upgradeLog;
            // An extra of "0" gives a two-button dialog that can be put off; otherwise a
            // single-button confirm dialog is shown.
            if ((this.activity.myGlobal.fourthValue != null) && (this.activity.myGlobal.fourthValue.equals("0"))) {
              AppUtils.showTwoButtonDialog(this.activity.context, "发现新版本", message, "马上更新", "稍后再说", new UpgradeLaterClickListener(this), null);
            } else {
              AppUtils.showConfirmDialog(this.activity.context, "发现新版本", message, "马上更新", new UpgradeNowClickListener(this));
            }
          }
        } else if ((this.activity.myGlobal.secondValue.equals("3")) && (this.activity.myGlobal.upgradeFlag.equals("1")))
        {
          AppUtils.putPrefString(this.activity.context, "mxh_valid_upgrade_version", "1");
          this.activity.updateLeftMenu();
        }
      }
      break;
    case 112: 
      if (this.activity.containerLayout != null) {
        this.activity.containerLayout.setVisibility(View.GONE);
      }
      if (state == 1) {
        Toast.makeText(this.activity.context, "网络错误。请检查网络设置。", Toast.LENGTH_SHORT).show();
      } else if (state == 2) {
        Toast.makeText(this.activity.context, "不能收取数据。", Toast.LENGTH_SHORT).show();
      } else if (state == 0) {
        Intent intent = new Intent(this.activity.context, gushiActivity.class);
        // The shared result fields are reused here to carry the advert id, title and intro, so
        // they must be read before another request overwrites them.
        intent.putExtra("advertIdx", this.activity.myGlobal.resultValue1);
        intent.putExtra("advertTitle", this.activity.myGlobal.resultValue2);
        intent.putExtra("advertIntro", this.activity.myGlobal.resultValue3);
        intent.putExtra("selectedFileIdx", this.activity.myGlobal.firstParam);
        this.activity.startActivity(intent);
      }
      break;
    case 329: 
      if (this.activity.containerLayout != null) {
        this.activity.containerLayout.setVisibility(View.GONE);
      }
      this.activity.setBusy(false);
      if (state == 1) {
        Toast.makeText(this.activity.context, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
      } else if (state == 2) {
        Toast.makeText(this.activity.context, "不能收取数据。", Toast.LENGTH_SHORT).show();
      } else if (state == 0) {
        Intent intent = new Intent(this.activity.context, shenghuofuwuActivity.class);
        this.activity.startActivity(intent);
      }
      break;
    case 335: 
      if (this.activity.containerLayout != null) {
        this.activity.containerLayout.setVisibility(View.GONE);
      }
      if (state == 1) {
        Toast.makeText(this.activity.context, "网络错误。请检查网络设置。", Toast.LENGTH_SHORT).show();
      } else if (state == 2) {
        Toast.makeText(this.activity.context, "不能收取数据。", Toast.LENGTH_SHORT).show();
      } else if (state == 0) {
        Intent intent = new Intent(this.activity.context, gushiActivity1.class);
        intent.putExtra("advertIdx", this.activity.myGlobal.resultValue1);
        intent.putExtra("advertTitle", this.activity.myGlobal.resultValue2);
        intent.putExtra("advertIntro", this.activity.myGlobal.resultValue3);
        intent.putExtra("selectedFileIdx", this.activity.myGlobal.firstParam);
        this.activity.startActivity(intent);
      }
      break;
    case 338: 
      if (this.activity.containerLayout != null) {
        this.activity.containerLayout.setVisibility(View.GONE);
      }
      if (state == 1) {
        Toast.makeText(this.activity.context, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
      } else if (state == 2) {
        Toast.makeText(this.activity.context, "不能收取数据。", Toast.LENGTH_SHORT).show();
      } else if (state == 0) {
        Intent intent = new Intent(this.activity.context, productDetailActivity.class);
        intent.putExtra("call_type", 1);
        this.activity.startActivity(intent);
      }
      break;
    case 340: 
      if (this.activity.containerLayout != null) {
        this.activity.containerLayout.setVisibility(View.GONE);
      }
      if (state == 1) {
        Toast.makeText(this.activity.context, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
      } else if (state == 2) {
        Toast.makeText(this.activity.context, "不能收取数据。", Toast.LENGTH_SHORT).show();
      } else if (state == 0) {
        Intent intent = new Intent(this.activity.context, productYouhuiDetailActivity.class);
        this.activity.startActivity(intent);
      }
      break;
    case 342: 
      if (this.activity.containerLayout != null) {
        this.activity.containerLayout.setVisibility(View.GONE);
      }
      if (state == 1) {
        Toast.makeText(this.activity.context, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
      } else if (state == 2) {
        Toast.makeText(this.activity.context, "不能收取数据。", Toast.LENGTH_SHORT).show();
      } else if (state == 0) {
        Intent intent = new Intent(this.activity.context, productRemenDetailActivity.class);
        this.activity.startActivity(intent);
      }
      break;
    case 350: 
      if (this.activity.containerLayout != null) {
        this.activity.containerLayout.setVisibility(View.GONE);
      }
      this.activity.setBusy(false);
      if (state == 1) {
        Toast.makeText(this.activity.context, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
      } else if (state == 2) {
        Toast.makeText(this.activity.context, "不能收取数据。", Toast.LENGTH_SHORT).show();
      } else if (state == 0) {
        Intent intent = new Intent(this.activity.context, shangchengActivity.class);
        this.activity.startActivity(intent);
      }
      break;
    case 440: 
      if (this.activity.containerLayout != null) {
        this.activity.containerLayout.setVisibility(View.GONE);
      }
      if (state == 1) {
        Toast.makeText(this.activity.context, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
      } else if (state == 2) {
        Toast.makeText(this.activity.context, "不能收取数据。", Toast.LENGTH_SHORT).show();
      } else if (state == 0) {
        Intent intent = new Intent(this.activity.context, zhuanchuActivity.class);
        // The parseFloatSafe and parseIntSafe helpers turn the shared result strings into the
        // numbers this screen needs.
        intent.putExtra("percent", AppUtils.parseFloatSafe(this.activity.myGlobal.firstValue));
        intent.putExtra("currCost", AppUtils.parseFloatSafe(this.activity.myGlobal.secondValue));
        intent.putExtra("max", AppUtils.parseFloatSafe(this.activity.myGlobal.thirdValue));
        intent.putExtra("min", AppUtils.parseFloatSafe(this.activity.myGlobal.fourthValue));
        intent.putExtra("enable", AppUtils.parseIntSafe(this.activity.myGlobal.fifthValue));
        intent.putExtra("availCount", AppUtils.parseIntSafe(this.activity.myGlobal.sixthValue));
        intent.putExtra("isValid", this.activity.myGlobal.validState);
        intent.putExtra("lockReason", this.activity.myGlobal.invalidReason);
        intent.putExtra("address", this.activity.myGlobal.secondParam);
        this.activity.startActivity(intent);
      }
      break;
    case 460: 
      if (this.activity.containerLayout != null) {
        this.activity.containerLayout.setVisibility(View.GONE);
      }
      if (state == 1) {
        Toast.makeText(this.activity.context, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
      } else if (state == 2) {
        Toast.makeText(this.activity.context, "不能进入！", Toast.LENGTH_SHORT).show();
      } else if (state == 0) {
        if (content != null)
        {
          // Content -3 means the user is already a member, which still opens the group chat just
          // as a plain success does.
          if (content.equals("-2")) {
            Toast.makeText(this.activity.context, "邀请人不是该群聊的会员！", Toast.LENGTH_SHORT).show();
          } else if (content.equals("-3"))
          {
            Toast.makeText(this.activity.context, "您已经是该群聊的会员！", Toast.LENGTH_SHORT).show();
            this.activity.myGlobal.firstParam = this.activity.myGlobal.firstParam;
            this.activity.myGlobal.secondParam = "-1";
            this.activity.myGlobal.thirdParam = "1";
            this.activity.singleProductFlag = true;
            this.activity.pendingId = this.activity.myGlobal.firstParam;
            this.activity.pendingTitle = "";
            // Asks for chat data with request type 47; its reply comes back to case 47 here, which
            // reads the pending fields set just above.
            new ApiRequest().request(this.activity.context, 47, null, this.activity.serverHandler);
          }
          else if (content.equals("-4")) {
            Toast.makeText(this.activity.context, "邀请人不是你的朋友！", Toast.LENGTH_SHORT).show();
          } else {
            this.activity.myGlobal.firstParam = this.activity.myGlobal.firstParam;
            this.activity.myGlobal.secondParam = "-1";
            this.activity.myGlobal.thirdParam = "1";
            this.activity.singleProductFlag = true;
            this.activity.pendingId = this.activity.myGlobal.firstParam;
            this.activity.pendingTitle = "";
            new ApiRequest().request(this.activity.context, 47, null, this.activity.serverHandler);
          }
        }
        else {
          Toast.makeText(this.activity.context, "不能进入！", Toast.LENGTH_SHORT).show();
        }
      }
      break;
    case 509: 
      if (this.activity.containerLayout != null) {
        this.activity.containerLayout.setVisibility(View.GONE);
      }
      this.activity.setBusy(false);
      if (state == 1) {
        Toast.makeText(this.activity.context, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
      } else if (state == 2) {
        Toast.makeText(this.activity.context, "参数错误！", Toast.LENGTH_SHORT).show();
      } else if (state == 0) {
        // Content -2 means a wrong verification code, so the login screen is not opened.
        if (content != null && content.equals("-2")) {
          Toast.makeText(this.activity.context, "验证码不对！", Toast.LENGTH_SHORT).show();
          break;
        }
        Intent intent = new Intent(this.activity.context, scanLoginActivity.class);
        intent.putExtra("loginIdx", this.activity.myGlobal.firstParam);
        intent.putExtra("confirmCode", this.activity.myGlobal.secondParam);
        this.activity.startActivity(intent);
      }
      break;
    case 820: 
    {
      String enable = this.activity.myGlobal.fifthValue;
      String avail = this.activity.myGlobal.sixthValue;
      // The counts are cleared before they are handed on, so a later message cannot reuse stale
      // values.
      this.activity.myGlobal.fifthValue = "";
      this.activity.myGlobal.sixthValue = "";
      this.activity.updateTradeInfo(enable, avail);
      break;
    }
    case 1201: 
    {
      // With no contacts no request is sent, and listeners are told loading failed.
      if (this.activity.contactList.size() == 0) {
        this.activity.myGlobal.phoneInfoLoading = false;
        Intent intent = new Intent("com.star.mengxiang.action.GetPhoneInfoFailed");
        this.activity.context.sendBroadcast(intent);
        break;
      }
      // contact phone numbers joined with "_"
      String phoneNums = "";
      for (int i = 0; i < this.activity.contactList.size(); i++) {
        String phone = this.activity.contactList.get(i).rawName;
        if (phone == null || phone.equals("")) {
          continue;
        }
        if (phoneNums.equals("")) {
          phoneNums = phoneNums + phone;
        } else {
          phoneNums = phoneNums + "_" + phone;
        }
      }
      ApiRequest aReq = new ApiRequest();
      RequestParams pars = new RequestParams();
      phoneNums = phoneNums.replaceAll(" ", "");
      pars.put("phoneNums", phoneNums);
      // The reply arrives as type 87, which matches members back to these contacts.
      aReq.request(this.activity.context, 87, pars, this.activity.serverHandler);
      break;
    }
    default: 
      break;
    }
  }
}
