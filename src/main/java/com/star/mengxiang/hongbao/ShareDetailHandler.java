/*
 * Handles request results on the main thread for hbShareDetailActivity. Request 808 loads the
 * product details, request 877 loads a page of the person list and the more flag, and request 809
 * records this member's reply in the list. Messages carry "type", "state" (0 success, 1 network
 * error, 2 no data) and "content", while JSON bodies are read from myglobal.firstValue. Paging
 * state (page, autoLoad) is shared with ShareDetailRefreshListener, which starts loads only while
 * the busy flag that these cases clear is off.
 */
package com.star.mengxiang.hongbao;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.selrivo.AppUtils;
import org.selrivo.items.HbPersonItem;

class ShareDetailHandler extends Handler {
    final hbShareDetailActivity activity;

    ShareDetailHandler(hbShareDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        int requestID = message.getData().getInt("type");
        int responseCode = message.getData().getInt("state");
        String responseText = message.getData().getString("content");
        JSONObject item;

        // With no context, only the busy flag is cleared and the message is dropped.
        if (this.activity.mContext == null) {
            this.activity.setThread_flag(false);
            return;
        }

        switch (requestID) {

            case 808:
                if (this.activity.waitingBox != null) {
                    this.activity.waitingBox.setVisibility(View.GONE);
                }

                if (this.activity.mContext != null) {
                    this.activity.setThread_flag(false);

                    if (responseCode == 1) {
                        Toast.makeText(this.activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                    } else if (responseCode == 2) {
                        Toast.makeText(this.activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
                    } else if (responseCode == 0) {
                        item = (JSONObject) JSONValue.parse(this.activity.myglobal.firstValue);
                        this.activity.logItem.populateWithPersons(item);
                        // For 808 the "content" text becomes resultCode before bindDetail, which
                        // reads it along with the log item.
                        this.activity.resultCode = responseText;
                        this.activity.bindDetail();
                    }
                }

                break;


            case 877:
                // The refresh list is handed to refreshListDelayed before any status check, so a
                // failed page load is treated the same as a successful one.
                AppUtils.refreshListDelayed(this.activity.refreshList);
                if (this.activity.waitingBox != null) {
                    this.activity.waitingBox.setVisibility(View.GONE);
                }

                if (this.activity.mContext != null) {
                    this.activity.setThread_flag(false);
                    if (responseCode == 1) {
                        Toast.makeText(this.activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                    } else if (responseCode == 2) {
                        Toast.makeText(this.activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
                    } else if (responseCode == 0) {
                        String json = this.activity.myglobal.firstValue;
                        // firstValue is emptied right after being read, so a later reply cannot
                        // reuse this page's body.
                        this.activity.myglobal.firstValue = "";

                        try {
                            item = (JSONObject) JSONValue.parse(json);
                            // Only page 1 carries product info and result, and only page 1 clears
                            // persons, so the first page replaces the list while later pages
                            // append to it; for example page 1 with 10 persons then page 2 with 10
                            // gives 20 rows.
                            if (this.activity.page == 1) {

                                this.activity.logItem.populateWithPersons((JSONObject) item.get("productInfo"));
                                this.activity.resultCode = AppUtils.toStringSafe(item.get("result"));
                                if (this.activity.page == 1) {
                                    this.activity.persons.clear();
                                }
                                this.activity.bindDetail();
                            }


                            // autoLoad is true only when "isMore" is exactly "1"; anything else,
                            // including a missing value, stops pull-up loading in
                            // ShareDetailRefreshListener.
                            this.activity.autoLoad = (AppUtils.toStringSafe(item.get("isMore")).equals("1"));

                            // A missing "persons" array throws; the catch then refreshes the
                            // adapter and shows a message.
                            JSONArray sets = (JSONArray) item.get("persons");
                            for (int i = 0; i < sets.size(); i++) {
                                HbPersonItem tongJiItem = new HbPersonItem();
                                // Each element of "persons" is cast to JSONObject, so a non-object
                                // element throws and lands in the catch with the rows added so far
                                // still in the list.
                                tongJiItem.populateFromJson((JSONObject) sets.get(i));
                                this.activity.persons.add(tongJiItem);
                            }
                            this.activity.adapter.notifyDataSetChanged();
                        } catch (Exception ex) {
                            this.activity.adapter.notifyDataSetChanged();
                            Toast.makeText(this.activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            case 809:
                if (this.activity.waitingBox != null) {
                    this.activity.waitingBox.setVisibility(View.GONE);
                }

                if (this.activity.mContext != null) {
                    this.activity.setThread_flag(false);
                    if (responseCode == 1) {
                        Toast.makeText(this.activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                    } else if (responseCode == 2) {
                        Toast.makeText(this.activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
                    } else if (responseCode == 0) {
                        // Each negative code shows a dialog and returns without hiding the content
                        // section. A null "content" counts as success.
                        if ("-8".equals(responseText)) {
                            AppUtils.showMessageDialog(this.activity.mContext, "提示", "操作失败！原因可能是您在同一台手机上使用或登录过多个汇长号。");
                            return;
                        } else if ("-3".equals(responseText)) {
                            AppUtils.showMessageDialog(this.activity.mContext, "提示", "他的人民币不够。");
                            return;
                        } else if ("-6".equals(responseText)) {
                            AppUtils.showMessageDialog(this.activity.mContext, "提示", "他的梦想币不够。");
                            return;
                        } else if ("-7".equals(responseText)) {
                            AppUtils.showMessageDialog(this.activity.mContext, "提示", "他的梦想股不够。");
                            return;
                        } else if ("-5".equals(responseText)) {
                            AppUtils.showMessageDialog(this.activity.mContext, "提示", "该红包已被抢完了或者不存在。");
                            return;
                        } else {
                            // On success the content section is hidden and the current member's
                            // rows take the activity's own responseText field, not the "content"
                            // value of this message.
                            this.activity.contentSection.setVisibility(View.GONE);

                            if (this.activity.persons != null) {
                                for (HbPersonItem p : this.activity.persons) {
                                    // Every row whose memberIdx equals the logged-in member's id
                                    // is updated, so duplicate rows for that member all change.
                                    if (this.activity.myglobal.memberInfo.getMemberIdx().equals(p.memberIdx)) {
                                        p.respContent = this.activity.responseText;
                                    }
                                }
                            }
                            this.activity.adapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
        }
        return;
    }
}
