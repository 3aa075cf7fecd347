/*
 * Receives invitation-log page results for YaoqingLogActivity, whose pages
 * YaoqingLogRefreshListener requests. On a successful type 869 reply, it reads the JSON from
 * myglobal.secondValue rather than the message content and clears that slot. It then sets hasMore
 * from "isMore", appends one YaoqingLogItem per element of "result" and rebinds the adapter. Page
 * 1 replaces the list; later pages append to it.
 */
package com.star.mengxiang.upgrade;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;
import org.json.simple.parser.ParseException;
import org.selrivo.AppUtils;
import org.selrivo.MyGlobal;
import org.selrivo.items.YaoqingLogItem;

class YaoqingLogHandler extends Handler {
    final YaoqingLogActivity activity;

    YaoqingLogHandler(YaoqingLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        int type = message.getData().getInt("type");
        int state = message.getData().getInt("state");
        // The content string is read and discarded; this reply's payload arrives through the
        // shared global slot instead.
        message.getData().getString("content");
        // Reassigned on every message, so myglobal is available below even if the activity had not
        // set it yet.
        activity.myglobal = (MyGlobal)activity.getApplicationContext();
        if(activity.mContext == null) {
            activity.setThread_flag(false);
            activity.finish();
        } else {
            switch(type) {
                case 869:
                    if(activity.waitingBox != null) {
                        activity.waitingBox.setVisibility(View.GONE);
                    }

                    // The thread flag and list sizing are handled before the state check, so error
                    // replies also release the flag and refit the list.
                    activity.setThread_flag(false);
                    AppUtils.fitListViewToContent(activity.listView);
                    if(state == 1) {
                        Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if(state == 2) {
                        Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if(state == 0) {
                        // A first page starts a fresh list; for example, pageNo 2 keeps the
                        // earlier items and appends the new ones after them.
                        if(activity.pageNo == 1) {
                            activity.inviteItems.clear();
                        }

                        String result = activity.myglobal.secondValue;
                        // Cleared right after reading, so a later reply cannot parse the same page
                        // again.
                        activity.myglobal.secondValue = "";

                        try {
                            JSONObject json = (JSONObject)JSONValue.parseWithException(result);
                            // Only an "isMore" value whose string form is "1" allows further
                            // pull-up loads.
                            activity.hasMore = AppUtils.toStringSafe(json.get("isMore")).equals("1");
                            JSONArray items = (JSONArray)json.get("result");

                            // A missing "result" array adds no items.
                            for(int index = 0; items != null && index < items.size(); ++index) {
                                YaoqingLogItem item = new YaoqingLogItem();
                                item.fromJson((JSONObject)items.get(index));
                                activity.inviteItems.add(item);
                            }

                            // Rebinding runs after all items are added, so the adapter sees the
                            // whole page at once.
                            activity.bindAdapter();
                        } catch (ParseException e) {
                            // a malformed response rebinds the current list and reports the failure
                            activity.bindAdapter();
                            Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
                        }
                    }
            }

        }
    }
}
