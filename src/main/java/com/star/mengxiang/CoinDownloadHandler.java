/*
 * Turns the reply to a type 115 request into screen changes on the UI thread. It hides the
 * container layout and clears the busy flag, then shows a toast for states 1 and 2. For state 0 it
 * opens xiazaiyingyongActivity with the program index held in the shared global's firstParam. If
 * the activity has no context, it only clears the busy flag.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class CoinDownloadHandler extends Handler {
    final xiazaizhuandouActivity activity;

    CoinDownloadHandler(xiazaizhuandouActivity xiazaizhuandouactivity)
    {
        super();
        activity = xiazaizhuandouactivity;
    }

    public void handleMessage(Message message)
    {
        int i, j;
        i= message.getData().getInt("type");
        j = message.getData().getInt("state");
        message.getData().getString("content");

        // Without a context no toast or intent can be built, so the busy flag is still reset to
        // keep the activity from staying marked busy.
        if(activity.context == null){
            activity.setBusy(false);
        }
        else {
            switch(i){
                default:
                    break;
                case 115:

                    if(activity.containerLayout != null){
                        activity.containerLayout.setVisibility(View.GONE);
                    }

                    // Busy is cleared for every state, unknown ones included, before any outcome
                    // is shown.
                    activity.setBusy(false);
                    if(j == 1)
                        Toast.makeText(activity.context, "\u7F51\u7EDC\u9519\u8BEF\u8BF7\u68C0\u67E5\u7F51\u7EDC\u8BBE\u7F6E\u3002", Toast.LENGTH_SHORT).show();
                    else
                    if(j == 2)
                        Toast.makeText(activity.context, "\u4E0D\u80FD\u6536\u53D6\u6570\u636E\u3002", Toast.LENGTH_SHORT).show();
                    else
                    if(j == 0) {
                        // State 0 is the success case. firstParam must still hold the program
                        // index stored before the request, because it is read here rather than
                        // taken from the message.
                        Intent intent = new Intent(activity.context, xiazaiyingyongActivity.class);
                        intent.putExtra("programIdx", activity.myGlobal.firstParam);
                        activity.startActivity(intent);
                    }
                    break;
            }
        }
    }
}
