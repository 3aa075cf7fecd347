/*
 * Turns the reply to a request made by ActionShareLinkActivity into navigation: each message
 * carries a request type, a result state and an optional content string, and the handler picks a
 * target screen by type. Most branches follow the same pattern: hide the progress box, show a
 * toast and finish on state 1 or 2, and on state 0 start the target activity with extras taken
 * from the activity's globals, linkValue or subValue, then finish. Type 460 instead fires a
 * follow-up request of type 47 and leaves the activity open, so the reply comes back here to open
 * the chat screen. Type 14 may hand control to a dialog whose two listeners either play a video or
 * finish.
 */
package com.star.mengxiang.upgrade;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.star.mengxiang.chattingActivity;
import com.star.mengxiang.checkinDetailActivity;
import com.star.mengxiang.friendInfoActivity;
import com.star.mengxiang.gushiActivity;
import com.star.mengxiang.gushiActivity1;
import com.star.mengxiang.productDetailActivity;
import com.star.mengxiang.productRemenDetailActivity;
import com.star.mengxiang.productYouhuiDetailActivity;
import com.star.mengxiang.scanLoginActivity;
import com.star.mengxiang.shipinActivity;
import com.star.mengxiang.wendangActivity;
import com.star.mengxiang.zhuanchuActivity;
import com.star.mengxiang.zhuanruActivity;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;

/**
 * Holds the activity it drives and reads its context, progressBox, globals, linkValue, subValue
 * and handler fields, so those must be set before any reply arrives.
 */
class ShareLinkHandler extends Handler {
    final ActionShareLinkActivity activity;

    ShareLinkHandler(ActionShareLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Keys are "type" for the request code, "state" for the result (0 success, 1 network
        // error, 2 parse error per the branch comments) and "content" for an optional server
        // string; a missing int key reads as 0, so a message without "state" takes the success
        // path.
        int call_type = msg.getData().getInt("type");
        int err_type = msg.getData().getInt("state");
        String param = msg.getData().getString("content");
        // When the activity has no context, no toast or intent can be built, so busy is cleared
        // and the activity closed before any type is examined.
        if (activity.context == null) {
            activity.setBusy(false);
            activity.finish();
            return;
        }

        // A type not listed here is ignored, and within a listed type a state other than 0, 1 or 2
        // only hides the progress box, leaving the activity open.
        switch (call_type) {
            // Type 14 opens shared file content: a video goes to the player, anything else to the
            // document screen.
            case 14:
                // Hiding the box first means every exit from this branch, error or success, leaves
                // the spinner off.
                if (activity.progressBox != null)
                    activity.progressBox.setVisibility(View.GONE);

                if (err_type == 1) { // network error
                    Toast.makeText(activity, "网络错误。请检查网络设置。", Toast.LENGTH_SHORT).show();
                    activity.finish();
                    return;
                }
                if (err_type == 2) { // parse error
                    Toast.makeText(activity, "不能收取数据。", Toast.LENGTH_SHORT).show();
                    activity.finish();
                    return;
                }
                if (err_type == 0) {
                    // An empty list counts as a data failure even with state 0, since both targets
                    // below read entry 0.
                    if (activity.globals.fileList.size() < 1) {
                        Toast.makeText(activity, "不能收取数据。", Toast.LENGTH_SHORT).show();
                        activity.finish();
                        return;
                    }
                    // File type "2" marks a video; on Wi-Fi it plays straight away, otherwise a
                    // dialog asks, with PlayVideoClickListener playing anyway and
                    // FinishOnClickListener closing, so the activity stays open until a button is
                    // pressed.
                    if (activity.globals.fileList.get(0).getFileType().equals("2")){
                        //待播放视频源
                        if (AppUtils.isWifiConnected(activity)) {
                            // Same extras as PlayVideoClickListener builds; change both together.
                            Intent video_intent = new Intent(activity, shipinActivity.class);
                            video_intent.putExtra("call_type", 2);
                            video_intent.putExtra("url", activity.globals.fileList.get(0).getFileNameU());
                            video_intent.putExtra("title", activity.globals.fileListInfo.getTitle());
                            video_intent.putExtra("content", activity.globals.fileListInfo.getContent());
                            video_intent.putExtra("scanIdx", activity.globals.fileListInfo.getNoticeIdx());
                            activity.startActivity(video_intent);
                            activity.finish();
                        }else{
                            //土豪非wifi网络
                            new AlertDialog.Builder(activity).setMessage("视频流量较大，建议屌丝们在WiFi下观看，土豪请随意！ ")
                                    .setPositiveButton("土豪", new PlayVideoClickListener(this))
                                    .setNegativeButton("屌丝", new FinishOnClickListener(this))
                                    .create().show();
                        }
                    }else{
                        // Non-video files open the document screen with no extras.
                        Intent intent = new Intent(activity, wendangActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                }
                break;
            // Type 21 and type 338 both open productDetailActivity and differ only in call_type, 0
            // here and 1 there.
            case 21:
                if (activity.progressBox != null)
                    activity.progressBox.setVisibility(View.GONE);

                if (err_type == 1) { // network error
                    Toast.makeText(activity, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                    activity.finish();
                    return;
                }
                if (err_type == 2) { // parse error
                    Toast.makeText(activity, "不能收取数据。", Toast.LENGTH_SHORT).show();
                    activity.finish();
                    return;
                }
                if (err_type == 0) {
                    Intent intent = new Intent(activity.context, productDetailActivity.class);
                    intent.putExtra("call_type", 0);
                    activity.startActivity(intent);
                    activity.finish();
                }
                break;
            // Unlike most branches, this one also clears busy before checking the state, as types
            // 509 and 533 do.
            case 439:
                if (activity.progressBox != null)
                    activity.progressBox.setVisibility(View.GONE);
                activity.setBusy(false);

                if (err_type == 1) { // network error
                    Toast.makeText(activity.context, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                    activity.finish();
                    return;
                }
                if (err_type == 2) { // parse error
                    Toast.makeText(activity.context, "不能收取数据。", Toast.LENGTH_SHORT).show();
                    activity.finish();
                    return;
                }
                if (err_type == 0) {
                    Intent intent = new Intent(activity.context, zhuanruActivity.class);
                    // The server's content string is passed on as the address, so it may be null
                    // if the reply had none.
                    intent.putExtra("address", param);
                    activity.startActivity(intent);
                    activity.finish();
                }
                break;
            // Type 440 opens the transfer-out screen with six numeric limits parsed from global
            // string fields plus the lock state and reason.
            case 440:
                if (activity.progressBox != null)
                    activity.progressBox.setVisibility(View.GONE);
                if (err_type == 1) { // network error
                    Toast.makeText(activity.context, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                    activity.finish();
                    return;
                }
                if (err_type == 2) { // parse error
                    Toast.makeText(activity.context, "不能收取数据。", Toast.LENGTH_SHORT).show();
                    activity.finish();
                    return;
                }
                if (err_type == 0) {
                    Intent intent = new Intent(activity.context, zhuanchuActivity.class);
                    // The six globals are strings, converted here with the AppUtils parse helpers:
                    // the first four to floats and the last two to ints.
                    intent.putExtra("percent", AppUtils.parseFloatSafe(activity.globals.firstValue));
                    intent.putExtra("currCost", AppUtils.parseFloatSafe(activity.globals.secondValue));
                    intent.putExtra("max", AppUtils.parseFloatSafe(activity.globals.thirdValue));
                    intent.putExtra("min", AppUtils.parseFloatSafe(activity.globals.fourthValue));
                    intent.putExtra("enable", AppUtils.parseIntSafe(activity.globals.fifthValue));
                    intent.putExtra("availCount", AppUtils.parseIntSafe(activity.globals.sixthValue));
                    intent.putExtra("isValid", activity.globals.validState);
                    intent.putExtra("lockReason", activity.globals.invalidReason);
                    // The address comes from the activity's linkValue here, not from the reply
                    // content as in type 439.
                    intent.putExtra("address", activity.linkValue);

                    activity.startActivity(intent);
                    activity.finish();
                }
                break;
            // Types 112 and 335 pass the same advert index, title, intro and selected file index,
            // taken from resultValue1 to resultValue3 and subValue, but open gushiActivity and
            // gushiActivity1 respectively.
            case 112:
                if (activity.progressBox != null)
                    activity.progressBox.setVisibility(View.GONE);

                if (err_type == 1) { // network error
                    Toast.makeText(activity.context, "网络错误。请检查网络设置。", Toast.LENGTH_SHORT).show();
                    activity.finish();
                    return;
                }
                if (err_type == 2) { // parse error
                    Toast.makeText(activity.context, "不能收取数据。", Toast.LENGTH_SHORT).show();
                    activity.finish();
                    return;
                }
                if (err_type == 0) {
                    Intent intent = new Intent(activity.context, gushiActivity.class);
                    intent.putExtra("advertIdx", activity.globals.resultValue1);
                    intent.putExtra("advertTitle", activity.globals.resultValue2);
                    intent.putExtra("advertIntro", activity.globals.resultValue3);
                    intent.putExtra("selectedFileIdx", activity.subValue);
                    activity.startActivity(intent);
                    activity.finish();
                }
                break;
            case 335:
                if (activity.progressBox != null)
                    activity.progressBox.setVisibility(View.GONE);

                if (err_type == 1) { // network error
                    Toast.makeText(activity.context, "网络错误。请检查网络设置。", Toast.LENGTH_SHORT).show();
                    activity.finish();
                    return;
                }
                if (err_type == 2) { // parse error
                    Toast.makeText(activity.context, "不能收取数据。", Toast.LENGTH_SHORT).show();
                    activity.finish();
                    return;
                }
                if (err_type == 0) {
                    Intent intent = new Intent(activity.context, gushiActivity1.class);
                    intent.putExtra("advertIdx", activity.globals.resultValue1);
                    intent.putExtra("advertTitle", activity.globals.resultValue2);
                    intent.putExtra("advertIntro", activity.globals.resultValue3);
                    intent.putExtra("selectedFileIdx", activity.subValue);
                    activity.startActivity(intent);
                    activity.finish();
                }
                break;
            case 338:
                if (activity.progressBox != null)
                    activity.progressBox.setVisibility(View.GONE);

                if (err_type == 1) { // network error
                    Toast.makeText(activity.context, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                    activity.finish();
                    return;
                }
                if (err_type == 2) { // parse error
                    Toast.makeText(activity.context, "不能收取数据。", Toast.LENGTH_SHORT).show();
                    activity.finish();
                    return;
                }
                if (err_type == 0) {
                    Intent intent = new Intent(activity.context, productDetailActivity.class);
                    intent.putExtra("call_type", 1);
                    activity.startActivity(intent);
                    activity.finish();
                }
                break;
            // Type 340 and type 342 open their product screens with no extras.
            case 340:
                if (activity.progressBox != null)
                    activity.progressBox.setVisibility(View.GONE);

                if (err_type == 1) { // network error
                    Toast.makeText(activity.context, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                    activity.finish();
                    return;
                }
                if (err_type == 2) { // parse error
                    Toast.makeText(activity.context, "不能收取数据。", Toast.LENGTH_SHORT).show();
                    activity.finish();
                    return;
                }
                if (err_type == 0) {
                    Intent intent = new Intent(activity.context, productYouhuiDetailActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                }
                break;
            case 342:
                if (activity.progressBox != null)
                    activity.progressBox.setVisibility(View.GONE);

                if (err_type == 1) { // network error
                    Toast.makeText(activity.context, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                    activity.finish();
                    return;
                }
                if (err_type == 2) { // parse error
                    Toast.makeText(activity.context, "不能收取数据。", Toast.LENGTH_SHORT).show();
                    activity.finish();
                    return;
                }
                if (err_type == 0) {
                    Intent intent = new Intent(activity.context, productRemenDetailActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                }
                break;
            // Type 38 opens friendInfoActivity with no extras; its parse-error toast differs only
            // in punctuation.
            case 38:
                if (activity.progressBox != null)
                    activity.progressBox.setVisibility(View.GONE);

                if (err_type == 1) { // network error
                    Toast.makeText(activity.context, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                    activity.finish();
                    return;
                }
                if (err_type == 2) { // parse error
                    Toast.makeText(activity.context, "不能收取数据！", Toast.LENGTH_SHORT).show();
                    activity.finish();
                    return;
                }
                if (err_type == 0) {
                    Intent intent = new Intent(activity.context, friendInfoActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                }
                break;
            // Type 460 is a join-group reply whose content is a result code: "-2", "-4" and "-12"
            // reject with a toast and finish, "-3" means already a member, and any other value is
            // taken as success.
            case 460:
                if (activity.progressBox != null)
                    activity.progressBox.setVisibility(View.GONE);

                if (err_type == 1) { // network error
                    Toast.makeText(activity.context, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                    activity.finish();
                    return;
                }
                if (err_type == 2) { // parse error
                    Toast.makeText(activity.context, "不能进入！", Toast.LENGTH_SHORT).show();
                    activity.finish();
                    return;
                }
                if (err_type == 0) {
                    // A missing code cannot be checked, so it is rejected rather than treated as
                    // success.
                    if (param == null) {
                        Toast.makeText(activity.context, "不能进入！", Toast.LENGTH_SHORT).show();
                        activity.finish();
                        return;
                    }
                    // Check if it is valid.
                    if ((param != null) && (param.equals("-2"))) {
                        Toast.makeText(activity.context, "邀请人不是该群聊的会员！", Toast.LENGTH_SHORT).show();
                        activity.finish();
                        return;
                    }
                    // Already being a member is shown as a toast but then handled like success, so
                    // the user still reaches the chat.
                    if ((param != null) && (param.equals("-3"))) {
                        Toast.makeText(activity.context, "您已经是该群聊的会员！", Toast.LENGTH_SHORT).show();

                        // These three globals are set before the type 47 request is sent.
                        activity.globals.firstParam = activity.subValue;
                        activity.globals.secondParam = "-1";
                        activity.globals.thirdParam = "1";

                        // re-get the chatting group info
                        ApiRequest request = new ApiRequest();
                        // No finish here: the activity stays open, and its handler later receives
                        // the type 47 reply that opens the chat.
                        request.request(activity.context, 47, null, activity.handler);
                        return;
                    }
                    if ((param != null) && (param.equals("-4"))) {
                        Toast.makeText(activity.context, "邀请人不是你的朋友！", Toast.LENGTH_SHORT).show();
                        activity.finish();
                        return;
                    }
                    // For example content "-12" toasts that the group is full and finishes without
                    // sending anything.
                    if ((param != null) && param.equals("-12")) {
                        Toast.makeText(activity.context, "该群已满！", Toast.LENGTH_SHORT).show();
                        activity.finish();
                        return;
                    }

                    // Success path: same setup and follow-up request as the "-3" case, so the two
                    // must be kept in step.
                    activity.globals.firstParam = activity.subValue;
                    activity.globals.secondParam = "-1";
                    activity.globals.thirdParam = "1";
                    // re-get the chatting group info
                    ApiRequest request = new ApiRequest();
                    request.request(activity.context, 47, null, activity.handler);
                }
                break;
            // Type 47 is the follow-up sent by type 460; it opens the chat screen in group mode.
            case 47:
                if (activity.progressBox != null)
                    activity.progressBox.setVisibility(View.GONE);

                if (err_type == 1) { // network error
                    Toast.makeText(activity.context, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                    activity.finish();
                    return;
                }
                if (err_type == 2) { // parse error
                    Toast.makeText(activity.context, "不能收取数据！", Toast.LENGTH_SHORT).show();
                    activity.finish();
                    return;
                }
                if (err_type == 0) {
                    Intent intent = new Intent(activity.context, chattingActivity.class);
                    // subValue is the group index that type 460 stored into firstParam, and
                    // resultValue2 supplies the group name for the title.
                    intent.putExtra("selectedMemberIdx", activity.subValue);
                    intent.putExtra("selectedMemberName", activity.globals.resultValue2);
                    intent.putExtra("call_type", 2);
                    intent.putExtra("isGroup", true);

                    activity.startActivity(intent);
                    activity.finish();
                }
                break;
            // Type 509 handles a scan login: "-2" rejects a wrong code, "-3" an expired one,
            // anything else including null opens the login confirmation screen.
            case 509:
                if (activity.progressBox != null)
                    activity.progressBox.setVisibility(View.GONE);
                activity.setBusy(false);

                if (err_type == 1) { // network error
                    Toast.makeText(activity.context, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                    activity.finish();
                    return;
                }
                if (err_type == 2) { // parse error
                    Toast.makeText(activity.context, "参数错误！", Toast.LENGTH_SHORT).show();
                    activity.finish();
                    return;
                }
                if (err_type == 0) {
                    //跳到软件授权页面
                    if ((param != null) && (param.equals("-2"))) {
                        Toast.makeText(activity.context, "验证码不对！", Toast.LENGTH_SHORT).show();
                        activity.finish();
                        return;
                    }
                    if ((param != null) && (param.equals("-3"))) {
                        Toast.makeText(activity.context, "超过有效时间了，刷新官方网站后再试试！", Toast.LENGTH_SHORT).show();
                        activity.finish();
                        return;
                    }
                    Intent intent = new Intent(activity.context, scanLoginActivity.class);
                    // linkValue and subValue from the scanned link become the login index and
                    // confirm code.
                    intent.putExtra("loginIdx", activity.linkValue);
                    intent.putExtra("confirmCode", activity.subValue);
                    activity.startActivity(intent);
                    activity.finish();
                }
                break;
            // Type 533 rejects "-2" (pool missing) and "-3" (pool unavailable); any other content,
            // including null, opens checkinDetailActivity.
            case 533:
                if (activity.progressBox != null)
                    activity.progressBox.setVisibility(View.GONE);
                activity.setBusy(false);

                if (err_type == 1) { // network error
                    Toast.makeText(activity.context, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                    activity.finish();
                    return;
                }
                if (err_type == 2) { // parse error
                    Toast.makeText(activity.context, "不能收取数据。", Toast.LENGTH_SHORT).show();
                    activity.finish();
                    return;
                }
                if (err_type == 0) {
                    //跳到矿池明细页面
                    if ((param != null) && (param.equals("-2"))) {
                        Toast.makeText(activity.context, "该矿池不存在！", Toast.LENGTH_SHORT).show();
                        activity.finish();
                        return;
                    }
                    if ((param != null) && (param.equals("-3"))) {
                        Toast.makeText(activity.context, "该矿池不可用！", Toast.LENGTH_SHORT).show();
                        activity.finish();
                        return;
                    }
                    Intent intent = new Intent(activity.context, checkinDetailActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                }
                break;


        }
    }
}
