package org.selrivo.baidumap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.star.mengxiang.AppTest;

import org.junit.Test;

/**
 * The map page: a position a message or profile hands over, or the device's own position.
 */
public class LocationOverlayTest extends AppTest {

	@Test
	public void mapShowsTheGivenPosition() throws Exception {
		LocationOverlayActivity map = open(LocationOverlayActivity.class,
				new Intent().putExtra("call_type", 1).putExtra("latitude", 31.2).putExtra("longitude", 121.5));
		assertEquals(31.2, map.locData.latitude, 0.0001);
		assertEquals(121.5, map.locData.longitude, 0.0001);
		assertEquals(null, map.mLocClient);
	}

	@Test
	public void mapFollowsTheDevicesPosition() throws Exception {
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(39.9);
		here.setLongitude(116.4);
		here.setAccuracy(30);
		here.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
		final LocationOverlayActivity map = open(LocationOverlayActivity.class);
		idleUntil(() -> !map.isFirstLoc);
		assertEquals(39.9, map.locData.latitude, 0.0001);
		assertEquals(116.4, map.locData.longitude, 0.0001);
	}
}
