/*
 * Runs a countdown screen: CountdownRunnable is posted to a main-thread Handler, and a looping
 * sound plays at a volume matching the system stream. requestOpen (request 857) and requestQuery
 * (request 858) send productIdx and regIdx taken from the launching Intent, and the responses go
 * to TimeCountHandler. The base class's thread flag keeps a second request from starting while one
 * is pending. Pressing back asks for confirmation, and a result with request code 20 triggers
 * requestOpen.
 */
package org.selrivo.lock;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.star.mengxiang.MyBaseActivity;
import com.star.mengxiang.R;

import org.selrivo.ApiRequest;

public class ScreenLockTimeCountActivity extends MyBaseActivity {
    /**
     * Read from the "timeDiff" extra, defaulting to 0 when it is absent.
     */
    int timeDiff = 0;
    /**
     * These defaults are replaced in onCreate by getStringExtra, which yields null when an extra
     * is missing.
     */
    String regIdx = "0", productIdx = "0";
    MediaPlayer player;
    /**
     * Created with the activity on the main thread, so posted tasks run on the UI thread.
     */
    Handler handler = new Handler();
    
    TextView timeView;
    Runnable countdownTask = new CountdownRunnable(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_screen_lock_time_count, false);
        
        timeDiff = this.getIntent().getIntExtra("timeDiff", 0);
        regIdx = this.getIntent().getStringExtra("regIdx");
        productIdx = this.getIntent().getStringExtra("productIdx");
        
        this.initViews();
    }
    
    private void initViews() {
        waitingBox = (RelativeLayout) findViewById(R.id.section_progress);
        waitingBox.bringToFront();
        waitingBox.setVisibility(View.GONE);
        
        Typeface typeface = Typeface.createFromAsset(getAssets(),"fzy3jw.ttf");
        
        timeView = (TextView) findViewById(R.id.tvTime);
        timeView.setTypeface(typeface);
        
        // The first tick is posted immediately, before the sound starts.
        handler.post(countdownTask);
        
        player = MediaPlayer.create(this, R.raw.sp_count_down);
        AudioManager audio_mgr = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // Stream volume is an integer step count, but setVolume expects 0.0 to 1.0, so the step is
        // scaled by the stream's maximum step.
        float currVolume = (float) audio_mgr.getStreamVolume(AudioManager.STREAM_SYSTEM)
                / audio_mgr.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
        player.setVolume(currVolume, currVolume);
        player.setLooping(true);
        player.start();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        
        if (player != null) {
            // The sound is only paused here; the player is released in onDestroy.
            player.pause();
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        // Released whenever the activity is destroyed, including for a configuration change.
        if (player != null) {
            player.release();
            player = null;
        }
    }
    
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this).setMessage("退出游戏就不能拿红包，是否退出")
        .setCancelable(false).setNegativeButton("继续", new TimeCountCancelListener(this))
        .setPositiveButton("退出", new TimeCountRetryListener(this)).create().show();
    }
    
    final void requestOpen() {
        // The flag blocks a second open or query request until it is cleared.
        if (getThread_flag() == false) {
            setThread_flag(true);
            RequestParams params = new RequestParams();
            params.put("groupIdx", "0");
            params.put("productIdx", productIdx);
            params.put("regIdx", regIdx);
            new ApiRequest().request(mContext, 857, params, resultHandler);
            
            if (waitingBox != null) {
                waitingBox.setVisibility(View.VISIBLE);
            }
        }
    }
    
    final void requestQuery() {
        if (getThread_flag() == false) {
            setThread_flag(true);
            RequestParams params = new RequestParams();
            params.put("groupIdx", "0");
            params.put("productIdx", productIdx);
            params.put("regIdx", regIdx);
            new ApiRequest().request(mContext, 858, params, resultHandler);
            
            if (waitingBox != null) {
                waitingBox.setVisibility(View.VISIBLE);
            }
        }
    }
    
    /**
     * Shared by the open and query requests, which both point their responses here.
     */
    public Handler resultHandler = new TimeCountHandler(this);
    
    @Override
    public void onClick(View v) {
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 20 with an OK result is handled, and it starts the open request.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 20) {
                this.requestOpen();
            }
        }
        
        super.onActivityResult(requestCode, resultCode, data);
    }
}
