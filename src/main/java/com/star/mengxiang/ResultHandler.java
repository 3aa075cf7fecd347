/*
 * Handles the results of requests made from CaptureActivity after a scan. Each message's data
 * bundle carries a request type, a state and an optional content string, and the switch picks the
 * branch for that type. Every branch first hides the activity's waiting box. States 1 and 2 resume
 * the camera preview and show a toast so the user can scan again. State 0 reads values from the
 * activity's myglobal object and from fields such as extra and projectIndex, puts them into an
 * Intent for the next screen, and in most branches finishes the capture activity. Case 460 can
 * start a further request of type 47, which the case 47 branch of this same switch handles.
 */
package com.star.mengxiang;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;
import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;

/**
 * Every method it calls belongs to the CaptureActivity it holds, so each branch can change that
 * activity's views, camera preview and lifecycle directly.
 */
class ResultHandler extends Handler
  {
    /**
     * The activity that receives all results. Each branch reads its waitingBox, mContext,
     * myglobal, extra and projectIndex fields and calls its preview, camera and finish methods.
     */
    final CaptureActivity activity;

    /**
     * Uses Handler's no-argument constructor, which binds to the looper of the constructing
     * thread. Because handleMessage changes views and starts activities, the handler has to be
     * created on the UI thread.
     */
    ResultHandler(CaptureActivity activity)
    {
      this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
      // Bundle.getInt returns 0 for a missing key. A message without "state" therefore follows the
      // success branch, and a message without "type" matches no case.
      int call_type = msg.getData().getInt("type");
      int state = msg.getData().getInt("state");
      // Bundle.getString returns null when the key is absent, so each branch that reads log_msg
      // checks it for null before comparing.
      String log_msg = msg.getData().getString("content");
      // A type with no matching case falls out of the switch. The waiting box then stays visible
      // and the preview is not resumed.
      switch (call_type)
      {
      // Case 14 chooses its destination from the first entry of myglobal.fileList. File type "2"
      // leads to video playback, and any other type leads to the document screen.
      case 14:
        // Each branch checks for null because the layout may not have created a waiting box. A
        // state other than 0, 1 or 2 only hides the box and does nothing else.
        if (this.activity.waitingBox != null)
        {
          this.activity.waitingBox.setVisibility(View.GONE);
        }
        if (state == 1)
        {
          this.activity.resumePreview();
          Toast.makeText(this.activity, "网络错误。请检查网络设置。", Toast.LENGTH_SHORT).show();
        }
        else if (state == 2)
        {
          this.activity.resumePreview();
          Toast.makeText(this.activity, "不能收取数据。", Toast.LENGTH_SHORT).show();
        }
        else if (state == 0)
        {
          // A successful response with an empty file list is treated the same as state 2. The user
          // gets the "cannot receive data" toast and scanning resumes.
          if (this.activity.myglobal.fileList.size() < 1)
          {
            this.activity.resumePreview();
            Toast.makeText(this.activity, "不能收取数据。", Toast.LENGTH_SHORT).show();
          }
          else if (this.activity.myglobal.fileList.get(0).getFileType().equals("2"))
          {
            // Video content: play directly on WiFi, otherwise ask the user first
            if (AppUtils.isWifiConnected(this.activity))
            {
              // Only the first file's URL is sent. The title, content and notice index come from
              // fileListInfo, not from the file entry.
              Intent intent = new Intent(this.activity, shipinActivity.class);
              intent.putExtra("call_type", 2);
              intent.putExtra("url", this.activity.myglobal.fileList.get(0).getFileNameU());
              intent.putExtra("title", this.activity.myglobal.fileListInfo.getTitle());
              intent.putExtra("content", this.activity.myglobal.fileListInfo.getContent());
              intent.putExtra("scanIdx", this.activity.myglobal.fileListInfo.getNoticeIdx());
              this.activity.startActivity(intent);
              // Here the camera is released before finish(), so the capture activity gives up the
              // camera when it leaves.
              this.activity.releaseCamera();
              this.activity.finish();
            }
            else
            {
              // Both dialog listeners are built with this handler. On this path the activity is
              // neither finished nor has its camera released before the dialog appears.
              new AlertDialog.Builder(this.activity)
                  .setMessage("视频流量较大，建议屌丝们在WiFi下观看，土豪请随意！ ")
                  .setPositiveButton("土豪", new VideoLaunchListener(this))
                  .setNegativeButton("屌丝", new VideoPromptRetryListener(this)).create().show();
            }
          }
          else
          {
            // No extras are passed, and the capture activity is neither finished nor has its
            // camera released, so it stays under the document screen.
            Intent intent = new Intent(this.activity, wendangActivity.class);
            this.activity.startActivity(intent);
          }
        }
        break;
      case 38:
        if (this.activity.waitingBox != null)
        {
          this.activity.waitingBox.setVisibility(View.GONE);
        }
        if (state == 1)
        {
          this.activity.resumePreview();
          Toast.makeText(this.activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
        }
        else if (state == 2)
        {
          this.activity.resumePreview();
          Toast.makeText(this.activity.mContext, "不能收取数据！", Toast.LENGTH_SHORT).show();
        }
        else if (state == 0)
        {
          // Opens the friend info screen without extras, then releases the camera and finishes.
          Intent intent = new Intent(this.activity.mContext, friendInfoActivity.class);
          this.activity.startActivity(intent);

          this.activity.releaseCamera();
          this.activity.finish();
        }
        break;
      // Cases 335 and 112 put the same four extras in the Intent and differ only in the activity
      // they start. Neither one calls releaseCamera before finish().
      case 335:
        if (this.activity.waitingBox != null)
        {
          this.activity.waitingBox.setVisibility(View.GONE);
        }
        if (state == 1)
        {
          this.activity.resumePreview();
          Toast.makeText(this.activity.mContext, "网络错误。请检查网络设置。", Toast.LENGTH_SHORT).show();
        }
        else if (state == 2)
        {
          this.activity.resumePreview();
          Toast.makeText(this.activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
        }
        else if (state == 0)
        {
          Intent intent = new Intent(this.activity.mContext, gushiActivity1.class);
          // The advert fields come from myglobal, which the request fills before posting state 0.
          // selectedFileIdx passes along the extra that came with the scan.
          intent.putExtra("advertIdx", this.activity.myglobal.resultValue1);
          intent.putExtra("advertTitle", this.activity.myglobal.resultValue2);
          intent.putExtra("advertIntro", this.activity.myglobal.resultValue3);
          intent.putExtra("selectedFileIdx", this.activity.extra);

          this.activity.startActivity(intent);
          this.activity.finish();
        }
        break;
      case 112:
        if (this.activity.waitingBox != null)
        {
          this.activity.waitingBox.setVisibility(View.GONE);
        }
        if (state == 1)
        {
          this.activity.resumePreview();
          Toast.makeText(this.activity.mContext, "网络错误。请检查网络设置。", Toast.LENGTH_SHORT).show();
        }
        else if (state == 2)
        {
          this.activity.resumePreview();
          Toast.makeText(this.activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
        }
        else if (state == 0)
        {
          Intent intent = new Intent(this.activity.mContext, gushiActivity.class);
          intent.putExtra("advertIdx", this.activity.myglobal.resultValue1);
          intent.putExtra("advertTitle", this.activity.myglobal.resultValue2);
          intent.putExtra("advertIntro", this.activity.myglobal.resultValue3);
          intent.putExtra("selectedFileIdx", this.activity.extra);

          this.activity.startActivity(intent);
          this.activity.finish();
        }
        break;
      // Case 47 is also the type that case 460 requests, after it has set myglobal's first, second
      // and third params.
      case 47:
        if (this.activity.waitingBox != null)
        {
          this.activity.waitingBox.setVisibility(View.GONE);
        }
        if (state == 1)
        {
          this.activity.resumePreview();
          Toast.makeText(this.activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
        }
        else if (state == 2)
        {
          this.activity.resumePreview();
          Toast.makeText(this.activity.mContext, "不能收取数据！", Toast.LENGTH_SHORT).show();
        }
        else if (state == 0)
        {
          // extra serves as the group member index here. call_type 2 and isGroup true open
          // the chat in group mode.
          Intent intent = new Intent(this.activity.mContext, chattingActivity.class);

          intent.putExtra("selectedMemberIdx", this.activity.extra);
          intent.putExtra("selectedMemberName", this.activity.myglobal.resultValue2);
          intent.putExtra("call_type", 2);
          intent.putExtra("isGroup", true);
          this.activity.startActivity(intent);

          this.activity.finish();
        }
        break;
      case 21:
        if (this.activity.waitingBox != null)
        {
          this.activity.waitingBox.setVisibility(View.GONE);
        }
        if (state == 1)
        {
          this.activity.resumePreview();
          Toast.makeText(this.activity, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
        }
        else if (state == 2)
        {
          this.activity.resumePreview();
          Toast.makeText(this.activity, "不能收取数据。", Toast.LENGTH_SHORT).show();
        }
        else if (state == 0)
        {
          // Cases 21 and 338 both open productDetailActivity. The only difference is call_type, 0
          // here and 1 in case 338.
          Intent intent = new Intent(this.activity.mContext, productDetailActivity.class);
          intent.putExtra("call_type", 0);
          this.activity.startActivity(intent);
          this.activity.releaseCamera();
          this.activity.finish();
        }
        break;
      case 439:
        if (this.activity.waitingBox != null)
        {
          this.activity.waitingBox.setVisibility(View.GONE);
        }
        // The thread flag is cleared before the state is checked, so it is reset after every
        // response of this type, whether the request succeeded or failed.
        this.activity.setThread_flag(false);
        if (state == 1)
        {
          this.activity.resumePreview();
          Toast.makeText(this.activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
        }
        else if (state == 2)
        {
          this.activity.resumePreview();
          Toast.makeText(this.activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
        }
        else if (state == 0)
        {
          Intent intent = new Intent(this.activity.mContext, zhuanruActivity.class);
          // The content string is passed on as the address. If the response had no content, the
          // extra is null.
          intent.putExtra("address", log_msg);
          this.activity.startActivity(intent);
          this.activity.finish();
        }
        break;
      case 533:
        if (this.activity.waitingBox != null)
        {
          this.activity.waitingBox.setVisibility(View.GONE);
        }
        this.activity.setThread_flag(false);
        if (state == 1)
        {
          this.activity.resumePreview();
          Toast.makeText(this.activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
        }
        else if (state == 2)
        {
          this.activity.resumePreview();
          Toast.makeText(this.activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
        }
        else if (state == 0)
        {
          // Content codes are checked only when the state is 0. Null or any value other than "-2"
          // and "-3" counts as success and opens the check-in detail screen.
          if ((log_msg != null) && (log_msg.equals("-2")))
          {
            this.activity.resumePreview();
            Toast.makeText(this.activity.mContext, "该矿池不存在！", Toast.LENGTH_SHORT).show();
          }
          else if ((log_msg != null) && (log_msg.equals("-3")))
          {
            this.activity.resumePreview();
            Toast.makeText(this.activity.mContext, "该矿池不可用！", Toast.LENGTH_SHORT).show();
          }
          else
          {
            Intent intent = new Intent(this.activity.mContext, checkinDetailActivity.class);
            this.activity.startActivity(intent);
            this.activity.finish();
          }
        }
        break;
      case 338:
        if (this.activity.waitingBox != null)
        {
          this.activity.waitingBox.setVisibility(View.GONE);
        }
        if (state == 1)
        {
          this.activity.resumePreview();
          Toast.makeText(this.activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
        }
        else if (state == 2)
        {
          this.activity.resumePreview();
          Toast.makeText(this.activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
        }
        else if (state == 0)
        {
          Intent intent = new Intent(this.activity.mContext, productDetailActivity.class);
          intent.putExtra("call_type", 1);
          this.activity.startActivity(intent);
          this.activity.releaseCamera();
          this.activity.finish();
        }
        break;
      case 340:
        if (this.activity.waitingBox != null)
        {
          this.activity.waitingBox.setVisibility(View.GONE);
        }
        if (state == 1)
        {
          this.activity.resumePreview();
          Toast.makeText(this.activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
        }
        else if (state == 2)
        {
          this.activity.resumePreview();
          Toast.makeText(this.activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
        }
        else if (state == 0)
        {
          Intent intent = new Intent(this.activity.mContext, productYouhuiDetailActivity.class);
          this.activity.startActivity(intent);
          this.activity.releaseCamera();
          this.activity.finish();
        }
        break;
      // Like cases 439 and 533, this branch clears the thread flag before looking at the state.
      // Its state 2 toast reports a parameter error rather than a data error.
      case 509:
        if (this.activity.waitingBox != null)
        {
          this.activity.waitingBox.setVisibility(View.GONE);
        }
        this.activity.setThread_flag(false);
        if (state == 1)
        {
          this.activity.resumePreview();
          Toast.makeText(this.activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
        }
        else if (state == 2)
        {
          this.activity.resumePreview();
          Toast.makeText(this.activity.mContext, "参数错误！", Toast.LENGTH_SHORT).show();
        }
        else if (state == 0)
        {
          // "-2" and "-3" keep the user on the scanner with a specific toast. A null content, or
          // any other value, proceeds to the login confirmation screen.
          if ((log_msg != null) && (log_msg.equals("-2")))
          {
            this.activity.resumePreview();
            Toast.makeText(this.activity.mContext, "验证码不对！", Toast.LENGTH_SHORT).show();
          }
          else if ((log_msg != null) && (log_msg.equals("-3")))
          {
            this.activity.resumePreview();
            Toast.makeText(this.activity.mContext, "超过有效时间了，刷新官方网站后再试试！", Toast.LENGTH_SHORT).show();
          }
          else
          {
            Intent intent = new Intent(this.activity.mContext, scanLoginActivity.class);
            // projectIndex and extra are the login index and confirm code taken from the
            // scanned data.
            intent.putExtra("loginIdx", this.activity.projectIndex);
            intent.putExtra("confirmCode", this.activity.extra);
            this.activity.startActivity(intent);
            this.activity.finish();
          }
        }
        break;
      case 342:
        if (this.activity.waitingBox != null)
        {
          this.activity.waitingBox.setVisibility(View.GONE);
        }
        if (state == 1)
        {
          this.activity.resumePreview();
          Toast.makeText(this.activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
        }
        else if (state == 2)
        {
          this.activity.resumePreview();
          Toast.makeText(this.activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
        }
        else if (state == 0)
        {
          Intent intent = new Intent(this.activity.mContext, productRemenDetailActivity.class);
          this.activity.startActivity(intent);
          this.activity.releaseCamera();
          this.activity.finish();
        }
        break;
      case 440:
        if (this.activity.waitingBox != null)
        {
          this.activity.waitingBox.setVisibility(View.GONE);
        }
        if (state == 1)
        {
          this.activity.resumePreview();
          Toast.makeText(this.activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
        }
        else if (state == 2)
        {
          this.activity.resumePreview();
          Toast.makeText(this.activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
        }
        else if (state == 0)
        {
          Intent intent = new Intent(this.activity.mContext, zhuanchuActivity.class);
          // The numeric results are kept as strings in myglobal and parsed here. The keys do not
          // follow the field names: firstValue becomes "percent", secondValue "currCost" and
          // thirdValue "max".
          intent.putExtra("percent", AppUtils.parseFloatSafe(this.activity.myglobal.firstValue));
          intent.putExtra("currCost", AppUtils.parseFloatSafe(this.activity.myglobal.secondValue));
          intent.putExtra("max", AppUtils.parseFloatSafe(this.activity.myglobal.thirdValue));
          // The next three extras keep the positional order: fourthValue is sent as "min", and
          // fifthValue and sixthValue are parsed as ints for "enable" and "availCount".
          intent.putExtra("min", AppUtils.parseFloatSafe(this.activity.myglobal.fourthValue));
          intent.putExtra("enable", AppUtils.parseIntSafe(this.activity.myglobal.fifthValue));
          intent.putExtra("availCount", AppUtils.parseIntSafe(this.activity.myglobal.sixthValue));
          // validState and invalidReason are passed as they are, without parsing.
          intent.putExtra("isValid", this.activity.myglobal.validState);
          intent.putExtra("lockReason", this.activity.myglobal.invalidReason);
          // projectIndex goes out under the key "address", the same key that case 439 fills from
          // the content string.
          intent.putExtra("address", this.activity.projectIndex);
          this.activity.startActivity(intent);
          this.activity.finish();
        }
        break;
      case 460:
        if (this.activity.waitingBox != null)
        {
          this.activity.waitingBox.setVisibility(View.GONE);
        }
        if (state == 1)
        {
          this.activity.resumePreview();
          Toast.makeText(this.activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
        }
        else if (state == 2)
        {
          this.activity.resumePreview();
          Toast.makeText(this.activity.mContext, "不能进入！", Toast.LENGTH_SHORT).show();
        }
        else if (state == 0)
        {
          // Unlike cases 533 and 509, a null content here counts as failure and shows the "cannot
          // enter" toast instead of proceeding.
          if (log_msg != null)
          {
            if (log_msg.equals("-2"))
            {
              this.activity.resumePreview();
              Toast.makeText(this.activity.mContext, "邀请人不是该群聊的会员！", Toast.LENGTH_SHORT).show();
            }
            else if (log_msg.equals("-3"))
            {
              // Code "-3" shows an "already a member" toast and then continues the same way as a
              // successful join. It also skips resumePreview, because a new request follows.
              Toast.makeText(this.activity.mContext, "您已经是该群聊的会员！", Toast.LENGTH_SHORT).show();
              // These params are set before the request. With the scanned extra as firstParam,
              // "-1" as secondParam and "1" as thirdParam, the request 47 that follows works on
              // the scanned group.
              this.activity.myglobal.firstParam = this.activity.extra;
              this.activity.myglobal.secondParam = "-1";
              this.activity.myglobal.thirdParam = "1";

              ApiRequest apires = new ApiRequest();
              // Type 47 matches case 47 above, which opens chattingActivity in group mode when
              // that request succeeds.
              apires.request(this.activity.mContext, 47, null, this.activity.requestHandler);
            }
            else if (log_msg.equals("-4"))
            {
              this.activity.resumePreview();
              Toast.makeText(this.activity.mContext, "邀请人不是你的朋友！", Toast.LENGTH_SHORT).show();
            }
            else if (log_msg.equals("-12"))
            {
              this.activity.resumePreview();

              Toast.makeText(this.activity.mContext, "该群已满！", Toast.LENGTH_SHORT).show();
            }
            else
            {
              // Any content other than -2, -3, -4 and -12 counts as a successful join. The same
              // three params are set and request 47 is issued, without the toast the -3 path
              // shows.
              this.activity.myglobal.firstParam = this.activity.extra;
              this.activity.myglobal.secondParam = "-1";
              this.activity.myglobal.thirdParam = "1";

              ApiRequest apires = new ApiRequest();
              apires.request(this.activity.mContext, 47, null, this.activity.requestHandler);
            }
          }
          else
          {
            // A missing content string is reported with the same toast as state 2, and scanning
            // resumes.
            this.activity.resumePreview();
            Toast.makeText(this.activity.mContext, "不能进入！", Toast.LENGTH_SHORT).show();
          }
        }
      }
    }
  }
