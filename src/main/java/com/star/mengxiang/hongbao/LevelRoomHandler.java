/*
 * Turns results posted back from network requests into updates on the level-room screen. Each
 * message carries an int "type" that picks the request (807, 876 or 806), an int "state" where 0
 * is success and 1 and 2 show error toasts, and an optional "content" string. Data for a success
 * is read from fields on activity.myglobal, not from the message itself. Each of the three handled
 * types clears the activity's thread flag, so the next request is allowed to start.
 */
package com.star.mengxiang.hongbao;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.selrivo.AppUtils;
import org.selrivo.items.HbLevelItem;

class LevelRoomHandler extends Handler {
    final hbLevelRoomActivity activity;

    LevelRoomHandler(hbLevelRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int messageType = msg.getData().getInt("type");
        int resultState = msg.getData().getInt("state");
        String msgContent = msg.getData().getString("content");
        // With no context no toast or dialog can be shown, but the flag is still cleared so that
        // later requests are not blocked.
        if (activity.mContext == null) {
            activity.setThread_flag(false);
            return;
        }

        // Types other than these three match no case and have no effect, and the thread flag keeps
        // its current value.
        switch (messageType) {
            case 807:
                // Called before the state is checked, so it runs for the success state and for
                // both error states.
                activity.refreshListDelayed(activity.pullList);
                if (activity.waitingBox != null) {
                    activity.waitingBox.setVisibility(View.GONE);
                }

                activity.setThread_flag(false);
                if (resultState == 1) {
                    Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                    activity.pullList.onRefreshComplete();
                } else if (resultState == 2) {
                    Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
                    activity.pullList.onRefreshComplete();
                } else if (resultState == 0) {
                    // Both totals are formatted with a precision of 2 before updateTabUi runs
                    // further down.
                    activity.sendMoney = AppUtils.trimTrailingZerosKeepZero(activity.myglobal.resultValue1, 2);
                    activity.recvMoney = AppUtils.trimTrailingZerosKeepZero(activity.myglobal.resultValue2, 2);

                    // The list is replaced, not appended to: the tab's backing list is cleared,
                    // refilled from myglobal.hbLevelList, then copied into displayItems.
                    activity.displayItems.clear();
                    // A tabIndex of 0 fills recvItems and recvLevelText, and any other value fills
                    // sentItems and sendLevelText.
                    if (activity.tabIndex == 0) {
                        activity.recvItems.clear();
                        activity.recvItems.addAll(activity.myglobal.hbLevelList);
                        activity.displayItems.addAll(activity.recvItems);

                        HbLevelItem item;
                        // The level text is the current member's 1-based position, so a match at
                        // index 2 gives "3". With several matches the last one wins, and with no
                        // match the earlier text stays.
                        for (int j = 0; j < activity.displayItems.size(); j++) {
                            item = (HbLevelItem) activity.displayItems.get(j);
                            // memberIdx is compared with equals, so an item whose memberIdx is
                            // null throws here.
                            if (item.memberIdx.equals(activity.myglobal.memberInfo.getMemberIdx())) {
                                activity.recvLevelText = String.valueOf(j + 1);
                            }
                        }
                    } else {
                        activity.sentItems.clear();
                        activity.sentItems.addAll(activity.myglobal.hbLevelList);
                        activity.displayItems.addAll(activity.sentItems);

                        HbLevelItem item;
                        for (int k = 0; k < activity.displayItems.size(); k++) {
                            item = (HbLevelItem) activity.displayItems.get(k);
                            if (item.memberIdx.equals(activity.myglobal.memberInfo.getMemberIdx())) {
                                activity.sendLevelText = String.valueOf(k + 1);
                            }
                        }
                    }

                    // Runs only on success, so both error branches leave the list contents and the
                    // tab texts as they were.
                    activity.updateTabUi();
                    activity.listAdapter.notifyDataSetChanged();
                }
                break;
            case 876:
                if (activity.waitingBox != null) {
                    activity.waitingBox.setVisibility(View.GONE);
                }
                if (activity.mContext != null) {
                    activity.setThread_flag(false);
                    if (resultState == 1) {
                        Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                    } else if (resultState == 2) {
                        Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
                    } else if (resultState == 0) {
                        // firstValue is read and then reset to empty before shareLevel runs, so
                        // each success passes the value on once and a later message cannot reuse
                        // it.
                        String amount = activity.myglobal.firstValue;
                        activity.myglobal.firstValue = "";
                        activity.shareLevel(amount);
                    }
                }
                break;
            case 806:
                if (activity.mContext != null) {
                    activity.setThread_flag(false);
                    if (activity.waitingBox != null) {
                        activity.waitingBox.setVisibility(View.GONE);
                    }
                    if (resultState == 1) {
                        Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                    } else if (resultState == 2) {
                        Toast.makeText(activity.mContext, "发送失败！", Toast.LENGTH_SHORT).show();
                    } else if (resultState == 0) {
                        // Server result codes: a null content counts as failure, "-3", "-2", "-4"
                        // and "-5" each open their own dialog, and "0" and "-6" both count as
                        // success.
                        if (msgContent == null) {
                            Toast.makeText(activity.mContext, "发送失败！", Toast.LENGTH_SHORT).show();
                        } else if (msgContent.equals("-3")) {
                            AppUtils.showMessageDialog(activity.mContext, "提示", "您需要完善个人全部资料！");
                        } else if (msgContent.equals("-2")) {
                            AppUtils.showMessageDialog(activity.mContext, "提示", "您还没绑定手机！");
                        } else if (msgContent.equals("-4")) {
                            AppUtils.showMessageDialog(activity.mContext, "提示", "你想讨红包的用户不存在！");
                        } else if (msgContent.equals("-5")) {
                            AppUtils.showMessageDialog(activity.mContext, "提示", "不能向自己讨红包！");
                        } else if (!msgContent.equals("0") && !msgContent.equals("-6")) {
                            Toast.makeText(activity.mContext, "发送失败！", Toast.LENGTH_SHORT).show();
                        } else {
                            // The dialog activity is opened with show_case 7 by a plain
                            // startActivity, so no result comes back to this screen.
                            Intent detail = new Intent(activity, hbDlgActivity.class);
                            detail.putExtra("show_case", 7);
                            activity.startActivity(detail);
                        }
                    }
                }
                break;
        }
    }
}
