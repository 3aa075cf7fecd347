/*
 * Shows a received-packet screen that plays a sound once when opened and can be left only through
 * its button, which opens hbLogActivity and closes this screen.
 */
package com.star.mengxiang.hongbao;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.star.mengxiang.MyBaseActivity;
import com.star.mengxiang.R;

import org.cocos2d.myscene.GB;

public class hbPushRecvActivity extends MyBaseActivity implements View.OnClickListener {

	/**
	 * Created once per screen in initPlayer and released in onDestroy.
	 */
	public MediaPlayer player = null;
	// 屏蔽按键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back key press is swallowed, so the screen can be left only through the button; other
        // keys keep their default handling.
        if(event.getAction()==KeyEvent.ACTION_DOWN && keyCode==KeyEvent.KEYCODE_BACK)
        	return false;

		return super.onKeyDown(keyCode, event);
	}
    
    @Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.hb_push_recv, false);
        
        setupClickListeners();
        
        initPlayer();
        playSound();
	}
	
	private void setupClickListeners() {
		findViewById(R.id.ivGoHbMain).setOnClickListener(this);
	}
	
	/**
	 * The null check keeps a repeat call from creating a second player; both channels take the
	 * game-wide GB.soundVolume.
	 */
	void initPlayer() {
        if (player == null) {  
            player = MediaPlayer.create(this, R.raw.hongbao_gx);
        	player.setVolume(GB.soundVolume, GB.soundVolume);
        }  
	}
	
    public void playSound() {
        if (player != null) { 
            player.start();
        }  
    }
    
	@Override
	protected void onDestroy() {
		// Releasing and nulling frees the audio resources and makes any later playSound a no-op.
		if (player != null) {
			player.release();
			player = null;
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.ivGoHbMain:
			Intent it = new Intent(this, hbLogActivity.class);
			startActivity(it);
        	finish();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == Activity.RESULT_OK)
		{
			// A successful result for request 10 closes this screen too.
			if (requestCode == 10)
			{
				finish();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
