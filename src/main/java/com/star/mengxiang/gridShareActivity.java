/*
 * Shows a share sheet for content passed in the starting Intent: title, content, image, link,
 * indices and a call type. Once the window has focus, the target panel slides in. Tapping a target
 * slides it out; when that ends, the target is stored and a confirm box appears. Confirming opens
 * a MyGlobal share dialog, or friend selection whose result posts request 261, or posts request
 * 831. Every dialog and request reports to shareResultHandler.
 */
package com.star.mengxiang;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.loopj.android.http.RequestParams;

import org.selrivo.ApiRequest;
import org.selrivo.AppUtils;
import org.selrivo.MyGlobal;
import org.selrivo.anim.SlideAnimation;

public class gridShareActivity extends UIBaseActivity implements View.OnClickListener
{
    /**
     * Values of the call_type extra. They decide which sections show and which share path the OK
     * button takes.
     */
    public static int TYPE_DEFAULT = 0;
    public static int TYPE_PHOTO = 1;
    public static int TYPE_TEXT = 2;
    public static int TYPE_ALBUM = 3;
    public static int TYPE_NOTE = 4;
    public static int TYPE_VOICE = 5;
    public static int TYPE_PROJECT = 6;
    public static int TYPE_VIDEO_ITEM = 7;
    public static int TYPE_STORY = 8;
    public static int TYPE_SCHOOL = 9;
    public static int TYPE_CHECKIN_ALT = 10;
    public static int TYPE_CHECKIN = 11;

    /**
     * TARGET_CANCEL (200) lies outside the 0–7 range of the other targets and makes the slide-out
     * end in finish().
     */
    public static int TARGET_CANCEL = 200;
    public static int TARGET_WEIXIN = 0;
    public static int TARGET_WEIXIN_TUAN = 1;
    public static int TARGET_QQ = 2;
    public static int TARGET_SINA = 3;
    public static int TARGET_RENREN = 4;
    public static int TARGET_QZONE = 5;
    public static int TARGET_MENGXIANG = 6;
    public static int TARGET_HUIZHANGQUAN = 7;

    LinearLayout pushLayout = null;
    LinearLayout confirmLayout = null;
    TextView confirmTitleView;
    TextView confirmContentView;
    ImageView confirmIconView;
    ImageView videoMarkView;
    Button confirmCancelButton;
    Button confirmOkButton;

    /**
     * Set only when the slide-out animation ends in animateAndSelect, and read by both share
     * paths.
     */
    int selectedTarget = 0;
    /**
     * Makes the slide-in in onWindowFocusChanged run only once, since focus can change many times.
     */
    boolean animationStarted = false;
    String title = "";
    String content = "";
    String imageUrl = "";
    String shareIdx = "";
    String linkUrl = "";
    String fileIdx = "";
    String localImgPath = "";

    int callType = TYPE_DEFAULT;
    /**
     * Platform names passed to the MyGlobal share dialogs. shareToPlatform looks them up by fixed
     * index, shareSelectedTarget by selectedTarget.
     */
    String[] shareNames = {Wechat.NAME, WechatMoments.NAME , SinaWeibo.NAME, TencentWeibo.NAME, Renren.NAME, QZone.NAME,
            "project","video","story","school","checkin"
    };
    String[] shareCodes = {
            "weixin","weixintuandui","sina","qq", "renren", "qzone","project","video","story","school","checkin"
    };

    /**
     * Set in onActivityResult after a friend is picked; onResume then schedules ShareTimeoutTask.
     */
    boolean returnedFromFriendSelect = false;




    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grid_share_layout);

        // Missing text extras become empty strings. shareIdx and fileIdx get no default and stay
        // null when absent.
        Intent intent = getIntent();
        title = intent.getStringExtra( "title" );
        if ( title == null ) title = "";

        content = intent.getStringExtra( "content" );
        if ( content == null ) content = "";

        imageUrl = intent.getStringExtra( "imageURL" );
        if ( imageUrl == null ) imageUrl = "";

        localImgPath = intent.getStringExtra( "localImgPath" );
        if ( localImgPath == null) localImgPath = "";

        shareIdx = intent.getStringExtra( "shareIdx" );
        fileIdx = intent.getStringExtra( "fileIdx" );

        linkUrl = intent.getStringExtra( "linkURL" );
        if ( linkUrl == null ) linkUrl = "";
        callType = intent.getIntExtra( "call_type", TYPE_DEFAULT );

        Button btn = (Button)this.findViewById( R.id.btnCancel );
        btn.setOnClickListener( this );
        btn = (Button)this.findViewById( R.id.btnWeixin );
        btn.setOnClickListener( this );
        btn = (Button)this.findViewById( R.id.btnWeixintuan );
        btn.setOnClickListener( this );
        btn = (Button)this.findViewById( R.id.btnSina );
        btn.setOnClickListener( this );
        btn = (Button)this.findViewById( R.id.btnTengxun );
        btn.setOnClickListener( this );
        btn = (Button)this.findViewById( R.id.btnRenren );
        btn.setOnClickListener( this );
        btn = (Button)this.findViewById( R.id.btnKongjian );
        btn.setOnClickListener( this );
        btn = (Button)this.findViewById( R.id.btnMengxiang );
        btn.setOnClickListener( this );

        btn = (Button)this.findViewById( R.id.btnHuizhangquan );
        btn.setOnClickListener( this );

        waitingBox = (RelativeLayout)findViewById(R.id.section_progress);
        waitingBox.bringToFront();
        waitingBox.setVisibility( View.GONE );

        // Default, project, video, story and school calls hide secHuizhang and show secEmpty.
        // Checkin calls hide loThird instead. Photo, text, album, note and voice keep the layout
        // as inflated.
        if ( callType == TYPE_DEFAULT || callType == TYPE_PROJECT || callType == TYPE_VIDEO_ITEM || callType == TYPE_STORY || callType == TYPE_SCHOOL)
        {
            this.findViewById( R.id.secHuizhang ).setVisibility( View.GONE );
            this.findViewById( R.id.secEmpty ).setVisibility( View.VISIBLE );
        }else if ( callType == TYPE_CHECKIN || callType == TYPE_CHECKIN_ALT )
        {
            this.findViewById( R.id.loThird ).setVisibility( View.GONE );
        }

        pushLayout = (LinearLayout)findViewById(R.id.pushLayout);
        confirmLayout = (LinearLayout) findViewById(R.id.confirmLayout);
        confirmTitleView = (TextView)findViewById(R.id.confirm_title);
        confirmContentView = (TextView)findViewById(R.id.confirm_content);
        confirmIconView = (ImageView)findViewById(R.id.confirm_icon);
        videoMarkView = (ImageView)findViewById(R.id.video_mark);
        confirmCancelButton = (Button) findViewById(R.id.confirm_cancel_btn);
        confirmOkButton = (Button) findViewById(R.id.confirm_ok_btn);

        confirmOkButton.setOnClickListener(this);
        confirmCancelButton.setOnClickListener(this);
        confirmTitleView.setText( title );
        confirmContentView.setText( content );

        // The video mark shows only for call types strictly between TYPE_PHOTO and TYPE_VOICE:
        // TEXT (2), ALBUM (3) and NOTE (4).
        if ( callType > TYPE_PHOTO && callType < TYPE_VOICE )
        {
            videoMarkView.setVisibility(View.VISIBLE);
        }else
        {
            videoMarkView.setVisibility(View.GONE);
        }

        if ( callType == TYPE_PROJECT || callType == TYPE_VIDEO_ITEM || callType == TYPE_STORY)
        {
            findViewById( R.id.secShareImage).setVisibility( View.GONE );
        }

        imageLoader.displayImage(imageUrl, confirmIconView, optionsIcon);

        // INVISIBLE rather than GONE keeps the panel laid out, so onWindowFocusChanged can read
        // its real height.
        pushLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        // Runs only on the first focus change, once the panel has been measured.
        if ( ! animationStarted )
        {
            animationStarted = true;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)pushLayout.getLayoutParams();
            int height = pushLayout.getHeight();
            // The margin moves the panel's bottom edge down by its own height before the slide
            // starts. For example, a 240-pixel panel gets -240.
            params.bottomMargin = -1 * height;
            pushLayout.setVisibility(View.GONE);
            SlideAnimation animation = new SlideAnimation( pushLayout, 300 );
            pushLayout.startAnimation( animation );
        }
    }

    @Override
    protected void onApplyThemeResource(Resources.Theme theme, int resid, boolean first)
    {
        super.onApplyThemeResource(theme, resid, first);
        // Forces the translucent, title-less style over each applied theme, so the screen beneath
        // stays visible around the panel.
        theme.applyStyle( android.R.style.Theme_Translucent_NoTitleBar, true);
    }

    /**
     * Both handlers get this activity. shareResultHandler receives the callback of every dialog
     * and request started in this class.
     */
    private Handler shareHandler = new ShareHandler( this );
    public Handler shareResultHandler = new ShareResultHandler2( this );

    @Override
    public void onClick(View v)
    {
        // Panel buttons only start the slide-out; the target is stored when it ends. The two
        // confirm buttons act at once.
        switch( v.getId() )
        {
            case R.id.btnCancel:
                animateAndSelect( TARGET_CANCEL );
                break;
            case R.id.btnWeixin:
                animateAndSelect( TARGET_WEIXIN );
                break;
            case  R.id.btnWeixintuan:
                animateAndSelect( TARGET_WEIXIN_TUAN );
                break;
            case R.id.btnSina:
                animateAndSelect( TARGET_SINA );
                break;
            case R.id.btnTengxun:
                animateAndSelect( TARGET_QQ );
                break;
            case R.id.btnRenren:
                animateAndSelect( TARGET_RENREN );
                break;
            case R.id.btnKongjian:
                animateAndSelect( TARGET_QZONE );
                break;
            case R.id.btnMengxiang:
                animateAndSelect( TARGET_MENGXIANG );
                break;
            case R.id.btnHuizhangquan:
                animateAndSelect( TARGET_HUIZHANGQUAN );
                break;
            case R.id.confirm_cancel_btn:
                AppUtils.showNotification( mContext, 2000, getString(R.string.share_canceled), getString(R.string.share_canceled) );
                finish();
                break;
            case R.id.confirm_ok_btn:
                // Project, video, story, school and alternate checkin calls go through
                // shareSelectedTarget. Default, photo, text, album, note, voice and checkin calls
                // go through shareToPlatform.
                confirmLayout.setVisibility( View.GONE );

                if ( callType == TYPE_PROJECT || callType == TYPE_VIDEO_ITEM || callType == TYPE_STORY || callType == TYPE_SCHOOL || callType == TYPE_CHECKIN_ALT )
                {
                    shareSelectedTarget();
                }else
                {
                    shareToPlatform();
                }
                break;
        }
    }

    /**
     * The TARGET_HUIZHANGQUAN target posts a server request. Any other target opens a MyGlobal
     * dialog named by shareNames[selectedTarget], with fields that depend on callType.
     */
    private void shareSelectedTarget()
    {
        if ( selectedTarget == TARGET_HUIZHANGQUAN )
        {
            postShareRequest();
        }else
        {
            if ( callType == TYPE_PROJECT || callType == TYPE_VIDEO_ITEM || callType == TYPE_STORY )
            {
                MyGlobal.showShareDialog(mContext, true, shareNames[selectedTarget], content, linkUrl, shareResultHandler);
            }else if ( callType == TYPE_SCHOOL )
            {
                MyGlobal.showShareDialogWithTitle(this, true, shareNames[selectedTarget], title, imageUrl, linkUrl, this.shareResultHandler);
            }else if ( callType == TYPE_CHECKIN_ALT )
            {
                // A non-blank local path wins over imageUrl. A path of only spaces counts as blank
                // and falls back to imageUrl.
                if ( localImgPath.trim().equals("") )
                {
                    MyGlobal.showShareDialogWithImage(mContext, true, shareNames[selectedTarget], title, content, linkUrl, imageUrl, this.shareResultHandler);
                }else
                {
                    MyGlobal.showShareDialogWithImage(mContext, true, shareNames[selectedTarget], title, content, linkUrl, localImgPath, this.shareResultHandler);
                }
            }
        }
    }

    /*
     * Share to the selected platform, a friend or the circle
     */
    private void shareToPlatform()
    {
        // Each platform branch passes a fixed shareNames index instead of selectedTarget:
        // TARGET_SINA uses 2 and TARGET_QQ uses 3. Reordering shareNames means updating these
        // indices.
        if (selectedTarget == TARGET_WEIXIN )
        {
            MyGlobal.showShareDialogWithImage(mContext, true, shareNames[0], title, content, linkUrl, imageUrl, shareResultHandler);
        }else if ( selectedTarget == TARGET_WEIXIN_TUAN)
        {
            MyGlobal.showShareDialogWithImage(mContext, true, shareNames[1],title, content, linkUrl, imageUrl, shareResultHandler);
        }else if ( selectedTarget == TARGET_SINA)
        {
            MyGlobal.showShareDialogWithImage(mContext, true, shareNames[2],title, content,linkUrl, imageUrl, shareResultHandler);
        }else if ( selectedTarget == TARGET_QQ )
        {
            MyGlobal.showShareDialogWithImage(mContext, true, shareNames[3],title, content,linkUrl, imageUrl, shareResultHandler);
        }else if ( selectedTarget == TARGET_RENREN )
        {
            MyGlobal.showShareDialogWithImage(mContext, true, shareNames[4],title, content, linkUrl, imageUrl, shareResultHandler);
        }else if ( selectedTarget == TARGET_QZONE )
        {
            MyGlobal.showShareDialogWithImage(mContext, true, shareNames[5],title, content, linkUrl, imageUrl, shareResultHandler);
        }else if ( selectedTarget == TARGET_MENGXIANG )
        {
            // A friend is picked first, and the result returns to onActivityResult under request
            // code 505.
            Intent intent = new Intent( mContext, selectFriendActivity.class);
            startActivityForResult(intent, 505 );
        }else if ( selectedTarget == TARGET_HUIZHANGQUAN )
        {
            postShareRequest();
        }
    }



    private void postShareRequest()
    {
        // While the thread flag is set, no second request is posted. This method sets the flag and
        // does not clear it.
        if ( ! getThread_flag() )
        {
            setThread_flag( true );
            ApiRequest request = new ApiRequest();
            RequestParams params = new RequestParams();
            params.put("title", title );
            params.put("content", content );
            params.put("imagePath", imageUrl );
            params.put("url", linkUrl );
            // Request 831 sends the title, content, image URL and link, and its outcome goes to
            // shareResultHandler.
            request.request( mContext, 831, params, shareResultHandler );
            if ( waitingBox != null )
            {
                waitingBox.setVisibility( View.VISIBLE );
            }
        }
    }

    final void sendTypeMessage( int type )
    {
        // obtainMessage takes a pooled Message already targeted at shareHandler. The type travels
        // in the data bundle under the key type.
        Message msg = shareHandler.obtainMessage();
        Bundle b = new Bundle();
        b.putInt( "type", type );
        msg.setData( b );

        shareHandler.sendMessage( msg );
    }


    protected void animateAndSelect( int target )
    {
        SlideAnimation animation = new SlideAnimation( pushLayout, 300 );
        // setData stores the target in the anonymous listener's field and returns the listener, so
        // it can be passed straight to setAnimationListener.
        animation.setAnimationListener( new AnimationListener()
        {
            int _target = 0;

            public  AnimationListener setData( int target )
            {
                _target = target;
                return this;
            }
            @Override
            public void onAnimationStart(Animation animation)
            {

            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {

            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                // The choice takes effect only after the slide finishes. Cancel closes the
                // activity; any other target is stored and the confirm layout appears.
                if ( _target == TARGET_CANCEL )
                {
                    finish();
                }else
                {
                    selectedTarget = _target;
                    confirmLayout.setVisibility( View.VISIBLE );
                }
            }
        }.setData( target ) );
        pushLayout.startAnimation( animation );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK, for any request code, closes the share screen.
        if ( resultCode != RESULT_OK )
        {
            this.finish();
            return;
        }
        switch ( requestCode )
        {
            case 505:
                if ( selectedTarget < TARGET_MENGXIANG ) returnedFromFriendSelect = true;
                // The chosen friend's index arrives in the memberIdx extra of the result Intent.
                shareToMember(data.getStringExtra("memberIdx"));
                break;
        }
    }

    private void shareToMember(String memberIdx)
    {
        org.selrivo.AppUtils.showNotification(mContext, 2000,
                getString(R.string.sharing), getString(R.string.sharing));

        // The member index travels through myglobal.firstParam, not the request params. Request
        // 261 sends the share fields with callType as a string; for example, 11 becomes "11".
        myglobal.firstParam = memberIdx;
        RequestParams params = new RequestParams();
        params.put("title", title);
        params.put("content", content);
        params.put("imageURL", imageUrl);
        params.put("idx", shareIdx);
        params.put("fileIdx", fileIdx);
        params.put("type", callType + "");
        org.selrivo.ApiRequest request = new org.selrivo.ApiRequest();
        request.request(mContext, 261, params, this.shareResultHandler );
        if ( waitingBox != null )
        {
            waitingBox.setVisibility( View.VISIBLE);
        }
    }

    @Override
    protected void onResume()
    {
        // A new Handler on the calling thread's looper runs ShareTimeoutTask 3 seconds later. The
        // flag is not reset here, so each later resume schedules another run.
        if ( returnedFromFriendSelect )
        {
            Handler handler = new Handler();
            handler.postDelayed( new ShareTimeoutTask(this), 3000);
        }
        super.onResume();
    }

}
