/*
 * Receives the results of request types 46 and 47 for the notify-action screen. Each message
 * carries type, state and content in its data bundle. States 1 and 2 show an error toast and state
 * 0 opens the next screen. For both types the activity finishes afterwards, whatever the state.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class NotifyActionHandler extends Handler
{
    notifyActionActivity activity;
    NotifyActionHandler(notifyActionActivity activity) { this.activity = activity; }

    @Override
    public void handleMessage(Message msg)
    {
        int type = msg.getData().getInt("type");
        int state = msg.getData().getInt("state");
        String content = msg.getData().getString("content");
        // If the activity has lost its context, the busy flag is dropped and the result is
        // ignored.
        if (activity.context == null)
        {
            activity.setBusy(false);
            return;
        }

        switch (type)
        {
            case 46:
                if (state == 1)
                {
                    Toast.makeText(activity, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                }
                else if (state == 2)
                {
                    Toast.makeText(activity, "不能收取数据。", Toast.LENGTH_SHORT).show();
                }
                else if (state == 0)
                {
                    // Success opens the search list in messages mode.
                    Intent intent = new Intent(activity, SearchListActivity.class);
                    intent.putExtra("call_type", SearchListActivity.typeMessages);
                    activity.startActivity(intent);
                }
                activity.finish();
                break;
            case 47:
                if (state == 1)
                {
                    Toast.makeText(activity, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                }
                else if (state == 2)
                {
                    Toast.makeText(activity, "不能收取数据！", Toast.LENGTH_SHORT).show();
                }
                else if (state == 0)
                {
                    // call_type 0 and the targetId tell the chat screen whom to open.
                    Intent myIntent = new Intent(activity, chattingActivity.class);
                    myIntent.putExtra("call_type", 0);
                    myIntent.putExtra("selectedMemberIdx", activity.targetId);
                    // When isHongbao is set, the name comes from globals.resultValue2 and isGroup
                    // is true; otherwise targetDetail supplies the name and isGroup is false.
                    if (activity.isHongbao) myIntent.putExtra("selectedMemberName", activity.globals.resultValue2);
                    else
                        myIntent.putExtra("selectedMemberName", activity.targetDetail);
                    myIntent.putExtra("isGroup", activity.isHongbao);
                    activity.startActivity(myIntent);
                }
                activity.finish();
                break;
            default:
                break;
        }
    }
}
