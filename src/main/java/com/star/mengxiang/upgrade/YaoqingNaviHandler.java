/*
 * Handles two reply types for YaoqingNaviActivity; both hide the waiting box and clear the thread
 * flag, and a null context only clears the flag. Type 37 answers a friend request, where the
 * content code picks a dialog and codes "2" and "3" also hide the add-friend button. Type 879
 * loads the invitee's tasks: content "-2" stops with a toast, otherwise a JSON array read from
 * myglobal.firstValue is appended to taskList and the adapter is notified.
 */
package com.star.mengxiang.upgrade;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.star.mengxiang.R;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.selrivo.AppUtils;
import org.selrivo.items.YaoqingNaviItem;

class YaoqingNaviHandler extends Handler {
    final YaoqingNaviActivity activity;

    YaoqingNaviHandler(YaoqingNaviActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        int type = message.getData().getInt("type");
        int state = message.getData().getInt("state");
        String content = message.getData().getString("content");
        String dialogTitle;
        String dialogText;
        if(activity.mContext == null) {
            activity.setThread_flag(false);
        } else {
            switch(type) {
                case 37:
                    if(activity.waitingBox != null) {
                        activity.waitingBox.setVisibility(View.GONE);
                    }

                    activity.setThread_flag(false);
                    if(state == 1) {
                        Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                    } else if(state == 2) {
                        AppUtils.showMessageDialog(activity.mContext, "提示", "添加朋友请求失败！");
                    } else if(state == 0) {
                        // Content codes "2" through "5" each get their own dialog; any other value
                        // falls to the generic request-sent dialog.
                        if(content.equals("4")) {
                            AppUtils.showMessageDialog(activity.mContext, "提示", "你已经发送请求!");
                        } else if(content.equals("3")) {
                            dialogText = "对方已发送过请求，你们已经是朋友了。";
                            dialogTitle = "提示";
                            // The add-friend button is hidden only for codes "3" and "2", where
                            // the two members are already friends.
                            activity.findViewById(R.id.btnFriendAdd).setVisibility(View.GONE);
                            AppUtils.showMessageDialog(activity.mContext, dialogTitle, dialogText);
                        } else if(content.equals("2")) {
                            activity.findViewById(R.id.btnFriendAdd).setVisibility(View.GONE);
                            AppUtils.showMessageDialog(activity.mContext, "提示", "你们已经是朋友了!");
                        } else if(content.equals("5")) {
                            AppUtils.showMessageDialog(activity.mContext, "提示", "输入的汇长号就是你的，请再输入吧！");
                        } else {
                            AppUtils.showMessageDialog(activity.mContext, "提示", "添加朋友请求发送了！");
                        }
                    }
                    break;
                case 879:
                    if(activity.waitingBox != null) {
                        activity.waitingBox.setVisibility(View.GONE);
                    }

                    if(activity.mContext != null) {
                        activity.setThread_flag(false);
                        if(state == 1) {
                            Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                        } else if(state == 2) {
                            Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
                        } else if(state == 0) {
                            // The "-2" check runs before the global slot is read, so in that case
                            // the slot keeps its value.
                            if(content.equals("-2")) {
                                Toast.makeText(activity.mContext, "他不是被邀请人。", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            String naviJson = activity.myglobal.firstValue;
                            // Cleared before parsing, so a later reply cannot append the same
                            // tasks again.
                            activity.myglobal.firstValue = "";

                            try {
                                // json-simple's parse returns null for text it cannot parse, and
                                // that case adds nothing.
                                JSONArray items = (JSONArray)JSONValue.parse(naviJson);
                                if(items != null) {
                                    // Items are appended to taskList rather than replacing it, so
                                    // each successful reply adds to what is already listed.
                                    for(int index = 0; index < items.size(); ++index) {
                                        JSONObject json = (JSONObject)items.get(index);
                                        YaoqingNaviItem item = new YaoqingNaviItem();
                                        item.fromJson(json);
                                        activity.taskList.add(item);
                                    }

                                    // Notified only when parsing produced an array; an empty array
                                    // still triggers a refresh.
                                    activity.taskAdapter.notifyDataSetChanged();
                                }
                            } catch (Exception e) {
                                // Any exception while casting or building items is dropped without
                                // a message, and items added before it stay in taskList.
                                ;
                            }
                        }
                    }
            }
        }

    }
}
