/*
 * Dispatches replies to the splash screen's API requests, reading type, state and content from
 * each message's data bundle. Type tells which request answered and state gives its outcome: 1 and
 * 2 end the branch with a toast (for 3 and 58, state 1 also sends request 1), while 0 usually
 * sends the next request back to activity.handler. Successful chains run from 3 or 58 to 813, from
 * 813 to 2 or straight to startMainActivity, and from 2 to 78, which calls startNewTaskActivity.
 * The thread flag is set before requests 2 and 78 are sent and cleared when their replies arrive.
 */
package com.star.mengxiang;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.MyGlobal;

class SplashHandler extends Handler {
    final splashActivity activity;

    SplashHandler(splashActivity splashactivity) {
        activity = splashactivity;
    }

    public void handleMessage(Message message) {
        // Bundle.getInt returns 0 for a missing key, so a message without "state" takes the
        // success branches.
        int type = message.getData().getInt("type");
        int state = message.getData().getInt("state");
        String content = message.getData().getString("content");
        // appGlobal is re-read from the application context on every message, and the cast needs
        // the Application object to be a MyGlobal.
        activity.appGlobal = (MyGlobal) activity.getApplicationContext();
        switch (type) {
            // Any other type is ignored, including replies to the request 1 sent below.
            default:
                return;

            case 2:
                // The flag is cleared before the state checks, so it is off whatever the outcome;
                // it was set when request 2 was sent.
                activity.setThread_flag(false);
                if (state == 1) {
                    Toast.makeText(activity, "\u7F51\u7EDC\u9519\u8BEF\u8BF7\u68C0\u67E5\u7F51\u7EDC\u8BBE\u7F6E\u3002", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (state == 2) {
                    Toast.makeText(activity, "\u81EA\u52A8\u6CE8\u518C\u5931\u8D25\uFF01", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (state == 0) {
                    // Content "-10" goes to the main screen without looking at the stored token.
                    if ((content != null) && (content.equals("-10")))
                    {
                        activity.startMainActivity(0);
                        return;
                    }
                    // An empty OAuth token also goes to the main screen, and only a non-empty one
                    // continues the chain.
                    if (activity.appGlobal.memberInfo.getOauthToken().equals("")) {
                        activity.startMainActivity(0);
                        return;
                    } else {
                        // With a token, loginState becomes 1 and menu defaults and user state are
                        // saved before request 78 goes out; its reply lands in case 78, which
                        // clears the flag set here.
                        activity.appGlobal.loginState = 1;

                        AppUtils.syncMenuDefaults(activity.context);
                        AppUtils.saveAllUserState(activity.context);

                        activity.setThread_flag(true);
                        ApiRequest apirequest = new ApiRequest();
                        apirequest.request(activity.context, 78, null, activity.handler);
                        return;
                    }
                } else {
                    return;
                }

            case 3:
            case 58: // ':'
                if (state == 1) {
                    Toast.makeText(activity.context, "\u7F51\u7EDC\u9519\u8BEF\u8BF7\u68C0\u67E5\u7F51\u7EDC\u8BBE\u7F6E\uFF01", Toast.LENGTH_SHORT).show();

                    // After the toast, request 1 is sent, and its reply falls to the default
                    // branch here.
                    ApiRequest apirequest1 = new ApiRequest();
                    apirequest1.request(activity.context, 1, null, activity.handler);

                    return;
                }
                if (state == 2) {
                    // Only accountStatus exactly "1" shows the confirm dialog, whose button
                    // resends 813 through SplashRetryListener. Any other value, or null, clears
                    // the session and sends 813 at once, so both paths reach case 813.
                    if ((activity.appGlobal.accountStatus != null) && (activity.appGlobal.accountStatus.equals("1"))) {
                        AppUtils.showConfirmDialog(activity.context,
                                "\u63D0\u793A",
                                "\u60A8\u7684\u8D26\u53F7\u5B58\u5728\u5F02\u5E38\u65E0\u6CD5\u767B\u5F55",
                                "\u786E\u5B9A", new SplashRetryListener(this));
                    } else {
                        AppUtils.clearUserSession(activity.context);

                        ApiRequest apirequest2 = new ApiRequest();
                        apirequest2.request(activity.context, 813, null, activity.handler);
                    }
                    return;
                }
                if (state == 0) {
                    // User state is saved first, then 813 is requested.
                    AppUtils.saveAllUserState(activity.context);

                    ApiRequest apirequest3 = new ApiRequest();
                    apirequest3.request(activity.context, 813, null, activity.handler);
                    return;
                } else {
                    return;
                }

            case 78: // 'N'
                activity.setThread_flag(false);
                if (state == 1) {
                    Toast.makeText(activity.context, "\u7F51\u7EDC\u9519\u8BEF\u8BF7\u68C0\u67E5\u7F51\u7EDC\u8BBE\u7F6E\u3002", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (state == 2) {
                    Toast.makeText(activity.context, "\u4E0D\u80FD\u6536\u53D6\u6570\u636E\u3002", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (state == 0) {
                    activity.startNewTaskActivity();
                    return;
                } else {
                    return;
                }

            // Unlike cases 2 and 78, this case leaves the thread flag as it is.
            case 813:
                if (state == 1) {
                    Toast.makeText(activity.context, "\u7F51\u7EDC\u9519\u8BEF\u8BF7\u68C0\u67E5\u7F51\u7EDC\u8BBE\u7F6E\u3002", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (state == 2) {
                    Toast.makeText(activity.context, "\u4E0D\u80FD\u6536\u53D6\u6570\u636E\u3002", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (state == 0) {
                    // Server addresses and menu items are stored before loginType picks the next
                    // step.
                    AppUtils.saveServerAddresses(activity.context);

                    activity.syncMenuItems();

                    if (activity.loginType == 0) {
                        // loginType 0 opens the main screen after 100 ms; new Handler() binds to
                        // the current thread's looper, which here is the thread running this
                        // handler.
                        Handler handler = new Handler();
                        handler.postDelayed(new SplashStartTask(this), 100L);
                        return;
                    }
                    // When startPending is false, nothing is started and only pagesFinished is
                    // set. Example: loginType 2 with startPending true sends request 2; a
                    // successful reply with a non-empty token then sends 78, and a successful 78
                    // reply calls startNewTaskActivity.
                    if (activity.startPending) {
                        if (activity.loginType == 2) {
                            activity.setThread_flag(true);
                            ApiRequest apirequest1 = new ApiRequest();
                            apirequest1.request(activity.context, 2, null, activity.handler);
                            return;
                        } else {
                            activity.startMainActivity(0);
                            return;
                        }
                    } else {
                        activity.pagesFinished = true;
                        return;
                    }
                } else {
                    return;
                }
        }
    }
}
