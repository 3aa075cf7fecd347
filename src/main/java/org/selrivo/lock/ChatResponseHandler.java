package org.selrivo.lock;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import org.selrivo.AppUtils;
import org.selrivo.MyGlobal;
import org.selrivo.items.SpChatItem;

/**
 * Handles API results for the chat screen. "state" is 0 for success, 1 and 2 for failures;
 * "content" holds the server code.
 */
class ChatResponseHandler extends Handler {
    final ScreenLockChattingActivity activity;

    ChatResponseHandler(ScreenLockChattingActivity screenLockChattingActivity) {
        activity = screenLockChattingActivity;
    }

    @Override
    public void handleMessage(Message message) {
        int msgType = message.getData().getInt("type");
        int state = message.getData().getInt("state");
        String content = message.getData().getString("content");
        // Read again on every message because the fields used below are shared through the
        // application object.
        activity.myglobal = (MyGlobal) activity.getApplicationContext();
        // If the context is gone, the busy flag is reset so a later screen is not blocked, then
        // the activity closes.
        if (activity.mContext == null) {
            activity.setThread_flag(false);
            activity.finish();
            return;
        }
        if (activity.progLayout != null) {
            activity.progLayout.setVisibility(View.GONE);
        }
        switch (msgType) {
            case 851:
                activity.setThread_flag(false);
                if (state == 1) {
                    // Ends the pull-to-refresh animation on every outcome, so the list never stays
                    // in its loading state.
                    AppUtils.refreshListDelayed(activity.pullRefreshList);
                    Toast.makeText(activity.mContext, "\u7f51\u7edc\u9519\u8bef\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e\u3002", Toast.LENGTH_SHORT).show();
                    return;
                } else if (state == 2) {
                    AppUtils.refreshListDelayed(activity.pullRefreshList);
                    Toast.makeText(activity.mContext, "\u4e0d\u80fd\u6536\u53d6\u6570\u636e\u3002", Toast.LENGTH_SHORT).show();
                    return;
                } else if (state == 0) {
                    activity.isMoreChat = activity.myglobal.hasMore1;
                    AppUtils.putPrefString(activity.mContext, "mxh_sp_chat_ismore", activity.isMoreChat ? "1" : "0");
                    // Stored before being shown. Each item goes to index 0, so the last item of
                    // the batch ends up first in the list.
                    AppUtils.insertChatMessages(activity.mContext, activity.myglobal.spChatList);
                    for (SpChatItem currLine : activity.myglobal.spChatList) {
                        activity.chatItems.add(0, currLine);
                    }
                    // Cleared after use so a later response cannot add them again.
                    activity.myglobal.spChatList.clear();
                    AppUtils.refreshListDelayed(activity.pullRefreshList);
                    activity.refreshAdapter();
                    return;
                } else {
                    return;
                }
            case 852:
                activity.setThread_flag(false);
                if (state == 1) {
                    AppUtils.refreshListDelayed(activity.pullRefreshList);
                    Toast.makeText(activity.mContext, "\u7f51\u7edc\u9519\u8bef\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e\u3002", Toast.LENGTH_SHORT).show();
                    return;
                } else if (state == 2) {
                    AppUtils.refreshListDelayed(activity.pullRefreshList);
                    Toast.makeText(activity.mContext, "\u4e0d\u80fd\u6536\u53d6\u6570\u636e\u3002", Toast.LENGTH_SHORT).show();
                    return;
                } else if (state == 0) {
                    // content is not null-checked; this branch needs the server to send a code.
                    if (content.equals("-2")) {
                        Toast.makeText(activity.mContext, "\u62b1\u6b49, \u60a8\u5df2\u88ab\u7981\u8a00\u4e86\uff01", Toast.LENGTH_SHORT).show();
                        // Takes it for granted that the last item is the message just sent: it is
                        // removed on -2 and gets its server index on "0".
                        activity.chatItems.remove(activity.chatItems.size() - 1);
                        activity.adapter.notifyDataSetChanged();
                        return;
                    } else if (content.equals("0")) {
                        String msgIdx = activity.myglobal.firstValue;
                        ((SpChatItem) activity.chatItems.get(activity.chatItems.size() - 1)).msgIdx = msgIdx;
                        ArrayList<SpChatItem> addItems = new ArrayList<SpChatItem>();
                        addItems.add((SpChatItem) activity.chatItems.get(activity.chatItems.size() - 1));
                        AppUtils.insertChatMessages(activity.mContext, addItems);
                        addItems.clear();
                        activity.myglobal.firstValue = "";
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            // Does not touch the busy flag or show any message; only a success passes content on.
            case 854:
                if (state == 1) {
                } else if (state == 2) {
                } else if (state == 0) {
                    activity.setHbAction(content);
                }
                return;
            case 856:
                activity.setThread_flag(false);
                if (state == 1) {
                    Toast.makeText(activity.mContext, "\u7f51\u7edc\u9519\u8bef\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e\u3002", Toast.LENGTH_SHORT).show();
                    return;
                } else if (state == 2) {
                    Toast.makeText(activity.mContext, "\u4e0d\u80fd\u6536\u53d6\u6570\u636e\u3002", Toast.LENGTH_SHORT).show();
                    return;
                } else if (state == 0) {
                    if (content.equals("-5")) {
                        Toast.makeText(activity.mContext, "\u4e0d\u662f\u76f8\u540c\u7684\u623f\u95f4\u3002", Toast.LENGTH_SHORT).show();
                    } else if (content.equals("-4")) {
                        Toast.makeText(activity.mContext, "\u8fd8\u6ca1\u5230\u8be5\u7ea2\u5305\u7684\u5f00\u59cb\u65f6\u95f4\u3002", Toast.LENGTH_SHORT).show();
                    } else if (content.equals("-6")) {
                        Toast.makeText(activity.mContext, "\u8be5\u7ea2\u5305\u7684\u6d3b\u52a8\u5f00\u59cb\u7684\u65f6\u95f4\u5df2\u8fc7\u671f\u3002", Toast.LENGTH_SHORT).show();
                    } else if (content.equals("-3")) {
                        Toast.makeText(activity.mContext, "\u8be5\u7ea2\u5305\u5df2\u88ab\u62a2\u5b8c\u4e86\u3002", Toast.LENGTH_SHORT).show();
                    } else if (content.equals("-2")) {
                        Toast.makeText(activity.mContext, "\u8be5\u7ea2\u5305\u4e0d\u5b58\u5728\u3002", Toast.LENGTH_SHORT).show();
                    } else if (content.equals("0")) {
                        // Values are copied out before the shared fields are cleared, then passed
                        // to the countdown screen.
                        int timeDiff = AppUtils.parseIntSafe(activity.myglobal.firstValue);
                        String regIdx = activity.myglobal.secondValue;
                        String productIdx = activity.myglobal.thirdValue;
                        activity.myglobal.firstValue = "";
                        activity.myglobal.secondValue = "";
                        activity.myglobal.thirdValue = "";
                        Intent currIntent = new Intent(activity, ScreenLockTimeCountActivity.class);
                        currIntent.putExtra("timeDiff", timeDiff);
                        currIntent.putExtra("regIdx", regIdx);
                        currIntent.putExtra("productIdx", productIdx);
                        activity.startActivity(currIntent);
                    }
                    return;
                } else {
                    return;
                }
            case 860:
                activity.setThread_flag(false);
                if (state == 1) {
                    Toast.makeText(activity.mContext, "\u7f51\u7edc\u9519\u8bef\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e\u3002", Toast.LENGTH_SHORT).show();
                    return;
                } else if (state == 2) {
                    Toast.makeText(activity.mContext, "\u4e0d\u80fd\u6536\u53d6\u6570\u636e\u3002", Toast.LENGTH_SHORT).show();
                    return;
                } else if (state == 0) {
                    if (content.equals("-2")) {
                        Toast.makeText(activity.mContext, "\u4e0d\u662f\u76f8\u540c\u7684\u623f\u95f4\u3002", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (content.equals("0")) {
                        String userInfo = activity.myglobal.firstValue;
                        activity.myglobal.firstValue = "";

                        Intent currIntent = new Intent(activity, ScreenLockUserDetailActivity.class);
                        currIntent.putExtra("info", userInfo);
                        activity.startActivity(currIntent);
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            case 874:
                activity.setThread_flag(false);
                if (state == 1) {
                    Toast.makeText(activity.mContext, "\u7f51\u7edc\u9519\u8bef\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e\u3002", Toast.LENGTH_SHORT).show();
                    return;
                } else if (state == 2) {
                    Toast.makeText(activity.mContext, "\u4e0d\u80fd\u6536\u53d6\u6570\u636e\u3002", Toast.LENGTH_SHORT).show();
                    return;
                } else if (state == 0) {
                    if (content.equals("-2")) {
                        Toast.makeText(activity.mContext, "\u4e0d\u662f\u76f8\u540c\u7684\u623f\u95f4\u3002", Toast.LENGTH_SHORT).show();
                    } else if (content.equals("-3")) {
                        Toast.makeText(activity.mContext, "\u4eca\u5929\u4e3b\u52a8\u6362\u540d\u7684\u673a\u4f1a\u5df2\u7ecf\u6ee1\u4e86\u3002", Toast.LENGTH_SHORT).show();
                    } else {
                        // Any code other than -2 or -3 counts as success, so the new name and
                        // remaining count are saved and the dialog shows.
                        activity.nickname = activity.myglobal.firstValue;
                        activity.remainTimes = activity.myglobal.secondValue;
                        AppUtils.putPrefString(activity.mContext, "mxh_sp_chat_alias", activity.myglobal.firstValue);
                        AppUtils.putPrefString(activity.mContext, "mxh_sp_member_remaintimes", activity.myglobal.secondValue);
                        activity.showMyNameDialog();
                    }
                    return;
                } else {
                    return;
                }
        }
    }
}
