package org.selrivo.streamlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.star.mengxiang.AppTest;
import com.star.mengxiang.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.selrivo.streamlib.activity.StreamPlayerActivity;

/** The video player that the advert screens fall back to. */
public class StreamPlayerActivityTest extends AppTest {

	static StreamPlayerActivity play(String url) {
		StreamPlayerActivity player = open(StreamPlayerActivity.class, new Intent().putExtra("url", url).putExtra("title", "Advert 1"));
		SurfaceView surface = (SurfaceView) player.findViewById(R.id.svVideo);
		for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks())
			callback.surfaceCreated(surface.getHolder());
		return player;
	}

	@Test
	public void theVideoPlaysPausesOnATapAndCloses() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		StreamPlayerActivity player = play("http://b.app-server.example/uploads/advert_1.mp4");
		assertTrue(texts(player).contains("[Advert 1]"));
		settle();
		assertEquals(View.GONE, player.findViewById(R.id.pbLoading).getVisibility());
		player.findViewById(R.id.svVideo).performClick();
		for (int i = 0; i < 4; i++) settle();
		assertTrue("paused, it does not end", !player.isFinishing());
		player.findViewById(R.id.svVideo).performClick();
		for (int i = 0; i < 4; i++) settle();
		assertTrue(player.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());
	}

	@Test
	public void noAddressIsReportedAndCloses() throws Exception {
		StreamPlayerActivity player = play("");
		assertEquals("视频播放失败", ShadowToast.getTextOfLatestToast());
		assertTrue(player.isFinishing());
	}
}
