/*
 * Screen for sharing an invite text to one platform, chosen by the starting intent's "index"
 * extra. onCreate clamps the index, titles the page from shareLabels and pre-fills the text box
 * with the invite code, a fixed label, the base URL and the member index. Pressing share either
 * posts the text to the app's server with request 831 (index 6) or opens the share dialog for the
 * matching SDK platform. Replies from both paths go to shareHandler. A busy flag blocks repeated
 * presses until the activity resumes.
 */
package com.star.mengxiang;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.loopj.android.http.RequestParams;

import org.selrivo.ApiRequest;
import org.selrivo.MyGlobal;

public class fenxiangActivity extends MyBaseActivity implements OnClickListener {

    // 分享平台索引
    int shareIndex = 0;
    boolean sharing = false;
    // 分享主标题
    String[] shareLabels = { "微信", "微信朋友圈", "新浪微博", "腾讯微博", "人人网", "QQ空间", "汇长圈"};
    /**
     * Matches shareLabels for indices 0 to 5 only; index 6 never reads this array because it takes
     * the server path.
     */
    String[] shareSdkNames = {Wechat.NAME, WechatMoments.NAME, SinaWeibo.NAME,
            TencentWeibo.NAME, Renren.NAME, QZone.NAME };
    // 分享按钮默认图标
    int[] shareIcons = {R.drawable.weixin_icon, R.drawable.weixin_friend_icon, R.drawable.xinlangweibu_icon,
     R.drawable.tengxunweibu_icon, R.drawable.renrenwang_icon, R.drawable.qqkongjian_icon, };

    // 分享平台标识
    String[] platformKeys = {"weixin", "weixintuandui", "sina", "qq", "renren", "qzone"};



    // 确定按钮
    @SuppressWarnings("unused")
    Button shareButton;
    EditText contentInput;
    /**
     * Set on the first accepted share press and cleared in onResume, so further presses are
     * ignored until the activity resumes.
     */
    boolean busy = false;

    String inviteCode = "" ;
    String inviteUrl = "" ;

    String shareText = "";
    String shareLink = "" ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.fenxiang_activity);

        // 上方的公用进度箱子
        waitingBox = (RelativeLayout) findViewById(R.id.section_progress);
        waitingBox.bringToFront();
        waitingBox.setVisibility(View.GONE);

        // 要分享的平台类型
        Intent intent = getIntent();
        shareIndex = intent.getIntExtra("index", 0);
        // Any index outside 0..6 falls back to 0; for example, an extra of 9 shows the first
        // label.
        if (shareIndex < 0 || shareIndex > 6) {
            shareIndex = 0;
        }

        inviteCode = myglobal.firstValue ;
        inviteUrl = myglobal.secondValue ;


        // 返回键
        findViewById(R.id.btnBack).setOnClickListener(this);

        // 设置本页标题
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(shareLabels[shareIndex] + "分享");
        Button shareButton = (Button) findViewById(R.id.btnShare);
        shareButton.setOnClickListener(this);

        contentInput = (EditText) findViewById(R.id.etContent) ;
        contentInput.setOnEditorActionListener(new DoneEditorActionListener(fenxiangActivity.this));
        // For example, code "AB12" and member index 7 give "AB12", the fixed label, then baseUrl
        // followed by "7".
        contentInput.setText(inviteCode + "这是我的邀请地址："+ ApiRequest.baseUrl + myglobal.memberInfo.getMemberIdx());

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
            case R.id.btnShare:
                // 分享
                if (contentInput.getText().toString().trim().equals("")) {
                    Toast toast = Toast.makeText(this, "分享内容不能为空！", Toast.LENGTH_SHORT);
                    toast.show();
                } else {
                    if (!busy) {
                        busy = true;

                        shareLink = "http://www.appsite.example" ;
                        shareText =contentInput.getText().toString() ;
                        // Index 6 is the only one posted to the server; the others pick their
                        // platform from shareSdkNames by the same index.
                        if(shareIndex==6){
                            sendShareRequest();
                        } else {
                                MyGlobal.showShareDialog(this, true, shareSdkNames[shareIndex], shareText,
                                        shareLink, shareHandler);
                        }
                    }
                }
                break;
        }
    }

    /**
     * 在圈里分享推荐信息
     */
    private void sendShareRequest() {
        // The base class's thread flag stays set after the request starts, so a second call does
        // nothing until the flag is cleared.
        if (!getThread_flag()) {
            setThread_flag(true);
            ApiRequest iRequest = new ApiRequest();
            RequestParams paramsValue = new RequestParams();
            paramsValue.put("title","");
            paramsValue.put("content", shareText);
            paramsValue.put("imagePath", "");
            paramsValue.put("url", shareLink);
            iRequest.request(mContext,
                    831,
                    paramsValue, shareHandler);
            // 显示上方进度箱子
            if (waitingBox != null) {
                waitingBox.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 预处理结束窗口时，隐藏输入法
     *
     */
    @Override
    public void finish() {
        // Hides the soft keyboard tied to contentInput before closing; if the input service is
        // missing, this step is skipped.
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (im != null) {
            im.hideSoftInputFromWindow(contentInput.getWindowToken(), 0);
        }
        super.finish();
    }

    // 应用退回的处理
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent arg2) {
    }

    /**
     * 处理分享结果的 Handler
     */
    public Handler shareHandler = new ShareResultHandler(this);

    @Override
    protected void onResume() {
        // Resetting busy here lets the share button work again after returning from a share dialog
        // or another activity.
        if (busy) {
            busy = false;
        }
        super.onResume();
    }

}
