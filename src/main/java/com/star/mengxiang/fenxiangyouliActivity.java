/*
 * Lists six share platforms; tapping one records its index and asks the server for share content
 * with request 330, showing the waiting box meanwhile. The base class's thread flag allows one
 * request at a time, so taps during a pending request are ignored. The reply goes to shareHandler,
 * a ShareNavigateHandler built with this activity. shareIndex is set before the request, so it
 * already holds the chosen platform when the reply is handled.
 */
package com.star.mengxiang;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.selrivo.ApiRequest;

public class fenxiangyouliActivity extends MyBaseActivity implements OnClickListener {

    // 分享平台索引
    int shareIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.fenxiangyouli_activity);

        // 返回键
        findViewById(R.id.btnBack).setOnClickListener(this);
        // 设置本页标题
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("分享有礼");

        // 设置本页按钮
        findViewById(R.id.btnShare1).setOnClickListener(this);
        findViewById(R.id.btnShare2).setOnClickListener(this);
        findViewById(R.id.btnShare3).setOnClickListener(this);
        findViewById(R.id.btnShare4).setOnClickListener(this);
        findViewById(R.id.btnShare5).setOnClickListener(this);
        findViewById(R.id.btnShare6).setOnClickListener(this);

        // 上方的公用进度箱子
        waitingBox = (RelativeLayout) findViewById(R.id.section_progress);
        waitingBox.bringToFront();
        waitingBox.setVisibility(View.GONE);

    }

    /**
     * 处理页面点击事件
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                // 返回
                finish();
                break;
            case R.id.btnShare1:
                // 微信
                requestShare(0);
                break;
            case R.id.btnShare2:
                // 微信朋友圈
                requestShare(1);
                break;
            case R.id.btnShare3:
                // 新浪微博
                requestShare(2);
                break;
            case R.id.btnShare4:
                // 腾迅微博
                requestShare(3);
                break;
            case R.id.btnShare5:
                //人人网
                requestShare(4);
                break;
            case R.id.btnShare6:
                //QZONE
                requestShare(5);
                break;
        }
    }

    /**
     * 记下所选平台并向服务器请求分享内容
     */
    private void requestShare(int index) {
        // A tap while a request is pending changes nothing, not even shareIndex.
        if (!getThread_flag()) {
            setThread_flag(true);

            shareIndex = index;

            ApiRequest iRequest = new ApiRequest();
            // Sent with null parameters; the choice of platform stays only in shareIndex on this
            // activity.
            iRequest.request(mContext, 330, null, shareHandler);
            // 显示上方进度箱子
            if (waitingBox != null) {
                waitingBox.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 处理分享请求的结果
     */
    private Handler shareHandler = new ShareNavigateHandler(fenxiangyouliActivity.this);
}
