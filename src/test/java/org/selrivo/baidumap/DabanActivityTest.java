package org.selrivo.baidumap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupOverlay;
import com.star.mengxiang.AppTest;
import com.star.mengxiang.R;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.selrivo.ApiRequest;

/** The companion map (daban): members near the device's place. */
public class DabanActivityTest extends AppTest {

	@Test
	public void membersAroundTheDeviceAreMarkedAndATappedMarkIsThatMember() throws Exception {
		signIn();
		placeDevice();
		dabanActivity map = open(dabanActivity.class);
		dabanActivity.MyOverlay marks = marks(map);
		assertEquals("10", marks.getItem(0).getTitle());
		assertEquals("11", marks.getItem(1).getTitle());
		marks.onTap(1);
		assertEquals("11", map.mCurItem.getTitle());
	}

	@Test
	public void aPageOfNeighboursIsMarkedOnTheMainThread() throws Exception {
		signIn();
		dabanActivity map = open(dabanActivity.class);
		// the map's marks, noting the thread each neighbour is marked on
		final List<Thread> markedOn = new CopyOnWriteArrayList<Thread>();
		dabanActivity.MyOverlay marks = map.new MyOverlay(map.getResources().getDrawable(R.drawable.pin_m), (MapView) map.findViewById(R.id.bmapView)) {
			@Override
			public void addItem(OverlayItem item) {
				markedOn.add(Thread.currentThread());
				super.addItem(item);
			}
		};
		Field overlay = dabanActivity.class.getDeclaredField("mOverlay");
		overlay.setAccessible(true);
		overlay.set(map, marks);
		// the device learns its place only now, so the first page is asked for after the marks are watched
		placeDevice();
		idleUntil(() -> markedOn.size() == 2);
		Thread main = Looper.getMainLooper().getThread();
		assertEquals(Arrays.asList(main, main), markedOn);
		assertEquals("11", marks.getItem(1).getTitle());
	}

	@Test
	public void aNeighbourWhosePhotoFailsToLoadStillShowsItsPopup() throws Exception {
		signIn();
		placeDevice();
		dabanActivity map = open(dabanActivity.class);
		dabanActivity.MyOverlay marks = marks(map);
		// the photo server cannot be reached
		String photoServer = ApiRequest.apiUrl;
		ApiRequest.apiUrl = "http://127.0.0.1:1/ydh_api/";
		try {
			marks.onTap(0);
			idleUntil(() -> popupShown(map) != null);
		} finally {
			ApiRequest.apiUrl = photoServer;
		}
		assertEquals("10", map.mCurItem.getTitle());
		assertNotNull(popupShown(map));
	}

	/** The map's marks, once the device's neighbours (two) are listed and marked. */
	private static dabanActivity.MyOverlay marks(dabanActivity map) throws Exception {
		idleUntil(() -> map.arrayNeighboard.size() == 2);
		settle();
		dabanActivity.MyOverlay marks = null;
		for (Overlay overlay : ((MapView) map.findViewById(R.id.bmapView)).getOverlays())
			if (overlay instanceof dabanActivity.MyOverlay) marks = (dabanActivity.MyOverlay) overlay;
		return marks;
	}

	/** The device's last known place, which the map's location client reports. */
	private static void placeDevice() {
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(39.9);
		here.setLongitude(116.4);
		here.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
	}

	/** What the map's popup shows, or null while it is hidden. */
	private static Object popupShown(dabanActivity map) throws Exception {
		Field content = PopupOverlay.class.getDeclaredField("content");
		content.setAccessible(true);
		return content.get(map.pop);
	}
}
