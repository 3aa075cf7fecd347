/*
 * Handles jingyanActivity's messages, keyed by the int "type" in each message's data bundle. Most
 * types are replies to ApiRequest calls. These hide the waiting box and clear the thread flag that
 * the request set, then show a toast for state 1 or 2, or for state 0 open the page tied to that
 * request. Type 203 runs a view animation on weiboLayout, and type 201 starts request 330 behind
 * the same flag guard that the list taps use. Type 367 refreshes the list adapter instead of
 * opening a page.
 */
package com.star.mengxiang;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Toast;

import com.star.mengxiang.hongbao.hbMainActivity;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.anim.ViewAnimation;

/**
 * Handler for jingyanActivity messages
 */
class JingyanMessageHandler extends Handler {
    final jingyanActivity activity;

    JingyanMessageHandler(jingyanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Bundle.getInt returns 0 for a missing key. A message without "type" therefore falls to
        // default, and a reply without "state" takes the success branch.
        final int type = msg.getData().getInt("type");
        final int state = msg.getData().getInt("state");
        msg.getData().getString("content");

        // With no context, no toast or intent can be built, so the message is dropped. The flag is
        // still cleared first, otherwise every flag-guarded request would stay blocked.
        if (activity.mContext == null) {
            activity.setThread_flag(false);
            return;
        }

        switch (type) {
            case 13:
                if (activity.waitingBox != null) {
                    activity.waitingBox.setVisibility(View.GONE);
                }
                if (activity.mContext != null) {
                    activity.setThread_flag(false);
                    final Context ctx;
                    // State 1 shows a network-error toast and state 2 a could-not-receive-data
                    // toast. State 0 is success, and any other state only leaves the box hidden
                    // and the flag cleared.
                    if (state == 1) {
                        ctx = activity.mContext;
                        Toast.makeText(ctx, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                    } else if (state == 2) {
                        ctx = activity.mContext;
                        Toast.makeText(ctx, "不能收取数据。", Toast.LENGTH_SHORT).show();
                    } else if (state == 0) {
                        ctx = activity.mContext;
                        Intent intent = new Intent(ctx, tinghekanActivity.class);
                        activity.startActivity(intent);
                    }
                }
                break;
                
            case 203:
                // A new ViewAnimation of weiboLayout with 300 is built for each 203 message. Since
                // 203 is not a request reply, the waiting box and the flag are left alone.
                Animation animation = new ViewAnimation(activity.weiboLayout, 300);
                activity.weiboLayout.startAnimation(animation);
                break;
                
            case 201:
                // Starts request 330 unless another request is running
                if (!activity.getThread_flag()) {
                    // The context is checked before the flag is set, so a null context leaves the
                    // flag clear and sends nothing.
                    final Context ctx = activity.mContext;
                    if (ctx != null) {
                        activity.setThread_flag(true);
                        ApiRequest apiRequest = new ApiRequest();
                        apiRequest.request(ctx, 330, null, activity.handler);
                        if (activity.waitingBox != null) {
                            activity.waitingBox.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
                
            case 78:
                if (activity.waitingBox != null) {
                    activity.waitingBox.setVisibility(View.GONE);
                }
                if (activity.mContext != null) {
                    activity.setThread_flag(false);
                    final Context ctx;
                    if (state == 1) {
                        ctx = activity.mContext;
                        Toast.makeText(ctx, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                    } else if (state == 2) {
                        ctx = activity.mContext;
                        Toast.makeText(ctx, "不能收取数据。", Toast.LENGTH_SHORT).show();
                    } else if (state == 0) {
                        ctx = activity.mContext;
                        Intent intent = new Intent(ctx, AccountActivity.class);
                        activity.startActivity(intent);
                    }
                }
                break;
                
            case 321:
                if (activity.waitingBox != null) {
                    activity.waitingBox.setVisibility(View.GONE);
                }
                if (activity.mContext != null) {
                    activity.setThread_flag(false);
                    final Context ctx;
                    if (state == 1) {
                        ctx = activity.mContext;
                        Toast.makeText(ctx, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                    } else if (state == 2) {
                        ctx = activity.mContext;
                        Toast.makeText(ctx, "不能收取数据。", Toast.LENGTH_SHORT).show();
                    } else if (state == 0) {
                        ctx = activity.mContext;
                        Intent intent = new Intent(ctx, meiridakaActivity.class);
                        activity.startActivity(intent);
                    }
                }
                break;
                
            case 375:
                if (activity.waitingBox != null) {
                    activity.waitingBox.setVisibility(View.GONE);
                }
                if (activity.mContext != null) {
                    activity.setThread_flag(false);
                    final Context ctx;
                    if (state == 1) {
                        ctx = activity.mContext;
                        Toast.makeText(ctx, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                    } else if (state == 2) {
                        ctx = activity.mContext;
                        Toast.makeText(ctx, "不能收取数据。", Toast.LENGTH_SHORT).show();
                    } else if (state == 0) {
                        ctx = activity.mContext;
                        Intent intent = new Intent(ctx, meiriqiandaoActivity.class);
                        activity.startActivity(intent);
                    }
                }
                break;
                
            case 445:
                if (activity.waitingBox != null) {
                    activity.waitingBox.setVisibility(View.GONE);
                }
                if (activity.mContext != null) {
                    activity.setThread_flag(false);
                    final Context ctx;
                    if (state == 1) {
                        ctx = activity.mContext;
                        Toast.makeText(ctx, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                    } else if (state == 2) {
                        ctx = activity.mContext;
                        Toast.makeText(ctx, "不能收取数据。", Toast.LENGTH_SHORT).show();
                    } else if (state == 0) {
                        ctx = activity.mContext;
                        Intent intent = new Intent(ctx, hongbaoActivity.class);
                        // hongbaoActivity gets five extras from the myglobal values, each
                        // converted with parseIntSafe for counts or parseDoubleSafe for amounts.
                        intent.putExtra("availCount", AppUtils.parseIntSafe(activity.myglobal.firstValue));
                        intent.putExtra("availAmount", AppUtils.parseDoubleSafe(activity.myglobal.secondValue));
                        intent.putExtra("maxCount", AppUtils.parseIntSafe(activity.myglobal.thirdValue));
                        intent.putExtra("maxAmount", AppUtils.parseDoubleSafe(activity.myglobal.fourthValue));
                        intent.putExtra("minAmount", AppUtils.parseDoubleSafe(activity.myglobal.fifthValue));
                        activity.startActivity(intent);
                    }
                }
                break;
                
            case 330:
                if (activity.waitingBox != null) {
                    activity.waitingBox.setVisibility(View.GONE);
                }
                if (activity.mContext != null) {
                    activity.setThread_flag(false);
                    final Context ctx;
                    if (state == 1) {
                        ctx = activity.mContext;
                        Toast.makeText(ctx, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                    } else if (state == 2) {
                        ctx = activity.mContext;
                        Toast.makeText(ctx, "不能收取数据。", Toast.LENGTH_SHORT).show();
                    } else if (state == 0) {
                        // On success the next screen comes from openShareActivity, not from an
                        // intent built here.
                        activity.openShareActivity();
                    }
                }
                break;
                
            case 802:
                if (activity.waitingBox != null) {
                    activity.waitingBox.setVisibility(View.GONE);
                }
                if (activity.mContext != null) {
                    activity.setThread_flag(false);
                    final Context ctx;
                    if (state == 1) {
                        ctx = activity.mContext;
                        Toast.makeText(ctx, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                    } else if (state == 2) {
                        ctx = activity.mContext;
                        Toast.makeText(ctx, "不能收取数据。", Toast.LENGTH_SHORT).show();
                    } else if (state == 0) {
                        ctx = activity.mContext;
                        Intent intent = new Intent(ctx, hbMainActivity.class);
                        // Both myglobal values are written to preferences before hbMainActivity
                        // starts.
                        activity.savePrefer("hb_new_acept_count", activity.myglobal.firstValue);
                        activity.savePrefer("hb_new_req_count", activity.myglobal.secondValue);
                        activity.startActivity(intent);
                    }
                }
                break;
                
            case 367:
                // Unlike the other replies, 367 never touches the waiting box, and on success it
                // redraws the list in place instead of opening a page.
                if (activity.mContext != null) {
                    activity.setThread_flag(false);
                    final Context ctx;
                    if (state == 1) {
                        ctx = activity.mContext;
                        Toast.makeText(ctx, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                    } else if (state == 2) {
                        ctx = activity.mContext;
                        Toast.makeText(ctx, "不能收取数据。", Toast.LENGTH_SHORT).show();
                    } else if (state == 0) {
                        // The refresh is skipped while adapter is null.
                        if (activity.adapter != null) {
                            activity.adapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
                
            default:
                break;
        }
    }
}
