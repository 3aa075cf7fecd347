package org.selrivo.baidumap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.star.mengxiang.AppTest;
import com.star.mengxiang.R;

import org.junit.Test;

/** The companion map (daban): members near the device's place. */
public class DabanActivityTest extends AppTest {

	@Test
	public void membersAroundTheDeviceAreMarkedAndATappedMarkIsThatMember() throws Exception {
		signIn();
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(39.9);
		here.setLongitude(116.4);
		here.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

		dabanActivity map = open(dabanActivity.class);
		idleUntil(() -> map.arrayNeighboard.size() == 2);
		settle();
		dabanActivity.MyOverlay marks = null;
		for (Overlay overlay : ((MapView) map.findViewById(R.id.bmapView)).getOverlays())
			if (overlay instanceof dabanActivity.MyOverlay) marks = (dabanActivity.MyOverlay) overlay;
		assertEquals("10", marks.getItem(0).getTitle());
		assertEquals("11", marks.getItem(1).getTitle());
		marks.onTap(1);
		assertEquals("11", map.mCurItem.getTitle());
	}
}
