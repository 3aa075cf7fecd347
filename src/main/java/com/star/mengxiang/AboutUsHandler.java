/*
 * Handles the results of background requests for the about screen. Each message carries "type",
 * "state" and "content" in its data Bundle. If the activity's context is gone, the handler only
 * clears the thread flag. Otherwise each of the four known types hides the waiting box and clears
 * the flag. It then shows a toast for state 1 or 2, or opens introActivity with a fixed title and
 * the returned content for state 0. Other types do nothing.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

/**
 * Holds the activity it reports to, so it reads that activity's context, waiting box and flag when
 * each message arrives, not when it is built.
 */
class AboutUsHandler extends Handler {
    final AboutUsActivity aboutUs;

    AboutUsHandler(AboutUsActivity activity) {
        aboutUs = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Bundle.getInt gives 0 for a missing key, so a message without "state" counts as success
        // (0), and one without "type" matches no case.
        int type = msg.getData().getInt("type");
        int state = msg.getData().getInt("state");
        String content = msg.getData().getString("content");
        // Even on this early exit the thread flag is cleared, so the activity is not left marked
        // as running a request.
        if (aboutUs.mContext == null) {
            aboutUs.setThread_flag(false);
            return;
        }
        switch (type) {
            case 4: // 功能介绍
                // The spinner is hidden before the state is checked, so it goes away for every
                // state, including values other than 0, 1 and 2.
                if (aboutUs.waitingBox != null) aboutUs.waitingBox.setVisibility(View.GONE);
                aboutUs.setThread_flag(false);
                // State codes: 1 means a network failure, 2 means the server sent nothing usable,
                // and 0 carries data. Any other value only hides the spinner and clears the flag.
                if (state == 1) {
                    // network error
                    Toast.makeText(aboutUs.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                } else if (state == 2) {
                    // server error
                    Toast.makeText(aboutUs.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
                } else if (state == 0) {
                    // process data
                    Intent intent = new Intent(aboutUs.mContext, introActivity.class);
                    // The same introActivity serves all four types and only the title differs.
                    // Content comes from Bundle.getString and is null if the sender put none.
                    intent.putExtra("title", "功能介绍");
                    intent.putExtra("content", content);
                    aboutUs.startActivity(intent);
                }
                break;

            // Same flow as type 4, with a different title.
            case 5: // 欢迎页
                if (aboutUs.waitingBox != null) aboutUs.waitingBox.setVisibility(View.GONE);
                aboutUs.setThread_flag(false);
                if (state == 1) {
                    // network error
                    Toast.makeText(aboutUs.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                } else if (state == 2) {
                    // server error
                    Toast.makeText(aboutUs.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
                } else if (state == 0) {
                    // process data
                    Intent intent = new Intent(aboutUs.mContext, introActivity.class);
                    intent.putExtra("title", "欢迎页");
                    intent.putExtra("content", content);
                    aboutUs.startActivity(intent);
                }
                break;

            // Types 380 and 381 repeat the flow above and differ only in the title passed on.
            case 380: // 服务协议
                if (aboutUs.waitingBox != null) aboutUs.waitingBox.setVisibility(View.GONE);
                aboutUs.setThread_flag(false);
                if (state == 1) {
                    // network error
                    Toast.makeText(aboutUs.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                } else if (state == 2) {
                    // server error
                    Toast.makeText(aboutUs.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
                } else if (state == 0) {
                    // process data
                    Intent intent = new Intent(aboutUs.mContext, introActivity.class);
                    intent.putExtra("title", "服务协议");
                    intent.putExtra("content", content);
                    aboutUs.startActivity(intent);
                }
                break;

            case 381: // 隐私政策
                if (aboutUs.waitingBox != null) aboutUs.waitingBox.setVisibility(View.GONE);
                aboutUs.setThread_flag(false);
                if (state == 1) {
                    // network error
                    Toast.makeText(aboutUs.mContext, "网络错误请检查网络设置。", Toast.LENGTH_SHORT).show();
                } else if (state == 2) {
                    // server error
                    Toast.makeText(aboutUs.mContext, "不能收取数据。", Toast.LENGTH_SHORT).show();
                } else if (state == 0) {
                    // process data
                    Intent intent = new Intent(aboutUs.mContext, introActivity.class);
                    intent.putExtra("title", "隐私政策");
                    intent.putExtra("content", content);
                    aboutUs.startActivity(intent);
                }
                break;
        }
    }
}
