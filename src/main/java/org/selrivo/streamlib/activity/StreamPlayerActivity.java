package org.selrivo.streamlib.activity;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.star.mengxiang.R;

/**
 * Plays the video stream at the "url" extra with MediaPlayer on a surface, under the "title"
 * extra. Tapping the picture pauses and resumes; the screen closes when the video ends
 * (RESULT_OK), when it cannot be played, or on back.
 */
public class StreamPlayerActivity extends Activity implements View.OnClickListener, SurfaceHolder.Callback,
		MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

	private String url;
	private MediaPlayer player;
	private View loadingView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.stream_player_activity);

		url = getIntent().getStringExtra("url");
		String title = getIntent().getStringExtra("title");
		((TextView) findViewById(R.id.tvTitle)).setText(title == null ? "" : title);
		findViewById(R.id.btnBack).setOnClickListener(this);
		loadingView = findViewById(R.id.pbLoading);

		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.svVideo);
		surfaceView.setOnClickListener(this);
		surfaceView.getHolder().addCallback(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.svVideo:
			if (player != null) {
				if (player.isPlaying()) {
					player.pause();
				} else {
					player.start();
				}
			}
			break;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (url == null || url.length() == 0) {
			onError(null, 0, 0);
			return;
		}
		player = new MediaPlayer();
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		player.setDisplay(holder);
		player.setOnPreparedListener(this);
		player.setOnCompletionListener(this);
		player.setOnErrorListener(this);
		try {
			player.setDataSource(this, Uri.parse(url));
			player.prepareAsync();
		} catch (Exception e) {
			onError(player, 0, 0);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		releasePlayer();
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		loadingView.setVisibility(View.GONE);
		mp.start();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Toast.makeText(this, "视频播放失败", Toast.LENGTH_SHORT).show();
		releasePlayer();
		finish();
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (player != null && player.isPlaying()) {
			player.pause();
		}
	}

	@Override
	protected void onDestroy() {
		releasePlayer();
		super.onDestroy();
	}

	private void releasePlayer() {
		if (player != null) {
			player.release();
			player = null;
		}
	}
}
