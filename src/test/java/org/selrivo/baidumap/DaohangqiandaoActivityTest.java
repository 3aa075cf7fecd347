package org.selrivo.baidumap;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.star.mengxiang.AppTest;

import org.junit.Test;

/** The pool's place on the map: the check-in is offered only within the pool's radius and only once. */
public class DaohangqiandaoActivityTest extends AppTest {

	static void deviceAt(double latitude, double longitude) {
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(latitude);
		here.setLongitude(longitude);
		here.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
	}

	static Intent pool(int alreadyCheckedIn) {
		return new Intent().putExtra("merchantName", "Shop 1").putExtra("address", "Street 1").putExtra("checkinIdx", "401")
			.putExtra("latitude", 39.9).putExtra("longitude", 116.4).putExtra("distance", 500).putExtra("alreayQiandao", alreadyCheckedIn);
	}

	@Test
	public void theCheckInIsOfferedInsideTheRadiusOnlyAndNotTwice() throws Exception {
		signIn();
		deviceAt(39.901, 116.4);
		daohangqiandaoActivity map = open(daohangqiandaoActivity.class, pool(0));
		settle();
		assertTrue("about 110 m away", map.ableQiandao);
		deviceAt(39.91, 116.4);
		settle();
		assertFalse("about 1.1 km away", map.ableQiandao);

		deviceAt(39.901, 116.4);
		daohangqiandaoActivity again = open(daohangqiandaoActivity.class, pool(1));
		settle();
		assertFalse("already checked in", again.ableQiandao);
	}
}
