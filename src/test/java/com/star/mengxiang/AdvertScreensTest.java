package com.star.mengxiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowVideoView;
import org.selrivo.items.AdvertDetailItem;

/** Adverts to watch or read (tinghekanActivity, shipinActivity) and apps to download (xiazaizhuandouActivity). */
public class AdvertScreensTest extends AppTest {

	@Test
	public void advertListOpensTheAdvertsDocument() throws Exception {
		signIn();
		app().firstParam = "1";
		app().secondParam = "0";
		request(13, null);
		tinghekanActivity adverts = open(tinghekanActivity.class);
		settle();
		assertTrue(texts(adverts).contains("Advert 2"));
		long reads = ((AdvertDetailItem) app().memberList.get(1)).getReadCount();
		shadowOf(adverts.adListView).populateItems();
		shadowOf(adverts.adListView).performItemClick(2);
		Intent document = waitForNext(adverts);
		assertEquals(wendangActivity.class.getName(), document.getComponent().getClassName());
		assertEquals(1, document.getIntExtra("position", -1));
		wendangActivity files = open(wendangActivity.class, document);
		ListView list = (ListView) files.findViewById(R.id.lvList);
		assertEquals(2, list.getAdapter().getCount());

		// the list, loaded again as its menu loads it, counts the read
		app().memberList.clear();
		app().firstParam = "1";
		request(13, null);
		tinghekanActivity again = open(tinghekanActivity.class);
		settle();
		assertTrue(texts(again), texts(again).contains("[Advert 2] [播放次数：" + (reads + 1) + "]"));
	}

	@Test
	public void advertVideoPlaysCanBeSharedAndClosesAtTheEnd() throws Exception {
		signIn();
		Intent intent = new Intent(app(), shipinActivity.class);
		intent.putExtra("call_type", 0);
		intent.putExtra("url", "http://b.app-server.example/uploads/video_1.mp4");
		intent.putExtra("title", "Advert 1");
		intent.putExtra("scanIdx", "1");
		shipinActivity video = open(shipinActivity.class, intent);
		ShadowVideoView player = shadowOf(video.videoView);
		assertEquals("http://b.app-server.example/uploads/video_1.mp4", player.getVideoURIString());
		assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
		video.findViewById(R.id.loOption).performClick();
		Intent share = nextStarted(video);
		assertEquals(gridShareActivity.class.getName(), share.getComponent().getClassName());
		assertTrue(share.getStringExtra("linkURL").endsWith("mdc_api/html5_video/1"));
		player.getOnCompletionListener().onCompletion(null);
		assertTrue(video.isFinishing());
	}

	@Test
	public void downloadListOpensTheAppsPage() throws Exception {
		signIn();
		request(114, null);
		xiazaizhuandouActivity downloads = open(xiazaizhuandouActivity.class);
		settle();
		assertTrue(texts(downloads).contains("App 602"));
		GridView grid = (GridView) downloads.findViewById(R.id.gvGrid);
		shadowOf(grid).populateItems();
		shadowOf(grid).performItemClick(1);
		Intent page = waitForNext(downloads);
		assertEquals("602", page.getStringExtra("programIdx"));
		xiazaiyingyongActivity app = open(xiazaiyingyongActivity.class, page);
		assertTrue(texts(app).contains("版本：1.0"));
		assertEquals(2, app.adapter.getCount());
		// listed under Games, and its page says so
		assertEquals("Games", ((TextView) app.findViewById(R.id.tvAppType)).getText().toString());
	}
}
