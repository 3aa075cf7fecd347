/*
 * Shows a dialog-style screen about another member, with the member's portrait, a title, text and
 * button labels taken from the starting Intent. It loads an alarm sound into a SoundPool whose
 * load listener is an AlertSoundLoadListener. With call_type 0 both buttons show and send a
 * request for memberIdx, 76 for OK and 77 for cancel, with replies going to a
 * FriendRequestHandler. With any other call_type only OK shows, and it just closes the screen.
 */
package com.star.mengxiang;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.selrivo.ApiRequest;

public class alertActivity extends MyBaseActivity implements View.OnClickListener {

	
	TextView 			titleView;
	TextView 			contentView;
	Button 				okButton;
	Button 				cancelButton;

	String portraitUrl;
	int callType;
	String title, content, button1Text, button2Text, memberIdx;
	private SoundPool soundPool;
	private int alarmSoundId;
	
	/**
	 * Replies to requests 76 and 77 are delivered to this handler.
	 */
	private Handler handler = new FriendRequestHandler(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.alert_activity);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Intent intent = getIntent();
		
        title = intent.getStringExtra("title");
        content = intent.getStringExtra("content");
        button1Text = intent.getStringExtra("button1");
        button2Text = intent.getStringExtra("button2");
        callType = intent.getIntExtra("call_type", 0); // 0, Question; 1, Alert
        memberIdx = intent.getStringExtra("memberIdx");
        

        titleView = (TextView)findViewById(R.id.tvTitle);
        contentView = (TextView)findViewById(R.id.tvContent);
        okButton = (Button)findViewById(R.id.btnOK);
        cancelButton = (Button)findViewById(R.id.btnCancel);

		// user portrait
        ImageView photoView = (ImageView)findViewById(R.id.ivPhoto);
        photoView.setVisibility(View.VISIBLE);
        // Width and height both come from the memberIconSize dimension cast to int, so 48.7 pixels
        // becomes 48. The leading and trailing 4 are passed as they stand.
        portraitUrl = ApiRequest.buildImageUrl(4, memberIdx, 
        		(int)mContext.getResources().getDimension(R.dimen.memberIconSize), 
        		(int)mContext.getResources().getDimension(R.dimen.memberIconSize), 4);
		imageLoader.displayImage(portraitUrl, photoView, optionsPortrait);
        
        titleView.setText(title);
        contentView.setText(content);
        okButton.setText(button1Text);
        okButton.setOnClickListener(this);
        if (callType == 0) {	// 0, Question
        	cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setText(button2Text);
        	cancelButton.setOnClickListener(this);
        } else {	// 1, Alert
        	cancelButton.setVisibility(View.GONE);
        }
        
        // play alarm
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        soundPool.setOnLoadCompleteListener(new AlertSoundLoadListener(this));
        alarmSoundId = soundPool.load(this, R.raw.alrim, 1);
	}

	@Override
	public void onClick(View v) {
		
		switch(v.getId()) {
		case R.id.btnOK:
			if (callType == 0) {	// 0, Question
				// memberIdx travels through the shared firstParam field, and the request itself
				// gets null as its parameter argument.
				myglobal.firstParam = memberIdx;
				ApiRequest r = new ApiRequest();
				r.request(this, 76, null, handler);
			} else {
				finish();
			}
			break;
		case R.id.btnCancel:
			if (callType == 0) {	// 0, Question
				myglobal.firstParam = memberIdx;
				ApiRequest r = new ApiRequest();
				r.request(this, 77, null, handler);
			} else {
				finish();
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// The pool is released to free the loaded sound, and then set to null so that a second
		// destroy does not release it again.
		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
		}
		super.onDestroy();
	}

	// play alert sound
	final void playAlarmSound() {
		// The pool must still exist, so this must be called before onDestroy. Volume is the
		// current music level as a fraction of the maximum; _maxVolume is a float so the division
		// does not truncate, and 6 of 15 gives 0.4 on both channels. The sound plays once at
		// normal rate.
		AudioManager audioManager = (AudioManager) mContext.getSystemService(Service.AUDIO_SERVICE);
		float _maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		float volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / _maxVolume;
		soundPool.play(alarmSoundId, volume, volume, 10, 0, 1.0f);
	}

}
