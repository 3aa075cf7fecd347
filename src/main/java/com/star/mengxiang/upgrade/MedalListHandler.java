/*
 * Handles the result of the medal list request on the handler's thread. For type 867 with state 0,
 * it parses the JSON array held in MyGlobal.firstValue into Event objects, puts them in the
 * activity's medals list and refreshes the adapter. States 1 and 2 only show a toast.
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
import org.selrivo.MyGlobal;
import org.selrivo.items.Event;

class MedalListHandler extends Handler {
	final MedalListActivity activity;
	
	MedalListHandler(MedalListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
        int type = msg.getData().getInt("type");
        int state = msg.getData().getInt("state");
        String status = msg.getData().getString("content");

        //加载全局app数据
        activity.myglobal = (MyGlobal)activity.getApplicationContext();

        // Runs before the type check, so a message that arrives after the context is gone only
        // finishes the activity.
        if (activity.mContext == null) {
            activity.setThread_flag(false);
            activity.finish();
        } else if (type == 867) {
        	//关闭等待框
            if (activity.waitingBox != null) {
                activity.waitingBox.setVisibility(View.GONE);
            }

            //判断结果
            if (state == 1) {	//网络错误
                Toast.makeText(activity.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
            } else if (state == 2) {
                Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
            } else if (state == 0) {
            	//清除current items
            	activity.medals.clear();
            	
            	//解析
        		String jsonStr = activity.myglobal.firstValue;
        		// medals is cleared before parsing, so the adapter is refreshed even on a parse
        		// error and shows the emptied list along with the error toast.
        		try {
        			// firstValue must hold a top-level JSON array whose elements are objects,
        			// because each value is cast directly.
        			JSONArray json = (JSONArray)JSONValue.parseWithException(jsonStr);
        			for(int i = 0; i < json.size(); i++) {
        				JSONObject item = (JSONObject)json.get(i);
        				Event medal = new Event();
        				medal.fromJson(item);
        				activity.medals.add(medal);
        			}
        			
        			//刷新
        			activity.refreshAdapter();
        		} catch (ParseException e) {
        			activity.refreshAdapter();
        			Toast.makeText(activity.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
        		}
            }
        }
	}
}
