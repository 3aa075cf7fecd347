package com.star.mengxiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.selrivo.items.ContentItem;

/**
 * The daily check-in (打卡): checking in pays the day's coin once, then the check-in page offers the
 * day's draw and the downloads that earn beans.
 */
public class CheckinDakaTest extends AppTest {

	@Test
	public void checkingInPaysTheDaysCoinThenOpensTheCheckinPage() throws Exception {
		signIn();
		meiridakaActivity daka = open(meiridakaActivity.class);
		daka.findViewById(R.id.btnOpenCard).performClick();
		Intent coin = waitForNext(daka);
		assertEquals(MoneyAnimateActivity.class.getName(), coin.getComponent().getClassName());
		assertEquals("1.0", coin.getStringExtra("coin"));
		shadowOf(daka).receiveResult(coin, Activity.RESULT_OK, null);
		assertEquals(dakaActivity.class.getName(), nextStarted(daka).getComponent().getClassName());
		assertTrue(daka.isFinishing());
		assertTrue(app().memberInfo.isDaka());
		// the same day a second time: no coin, straight to the check-in page
		app().memberInfo.setDaka(false);
		final meiridakaActivity again = open(meiridakaActivity.class);
		again.findViewById(R.id.btnOpenCard).performClick();
		assertEquals(dakaActivity.class.getName(), waitForNext(again).getComponent().getClassName());
		assertEquals("今天您已经打卡！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void checkedInMemberGoesStraightToTheCheckinPage() throws Exception {
		signIn();
		app().memberInfo.setDaka(true);
		meiridakaActivity daka = open(meiridakaActivity.class);
		assertEquals(dakaActivity.class.getName(), nextStarted(daka).getComponent().getClassName());
	}

	@Test
	public void checkinPageDrawsOnceADay() throws Exception {
		signIn();
		final dakaActivity page = open(dakaActivity.class);
		idleUntil(() -> page.findViewById(R.id.btnNextPage2).getVisibility() == View.VISIBLE);
		page.findViewById(R.id.btnLottery).performClick();
		Intent prize = waitForNext(page);
		assertEquals(MoneyAnimateActivity.class.getName(), prize.getComponent().getClassName());
		page.findViewById(R.id.btnLottery).performClick();
		idleUntil(() -> "您今天的抽奖次数已经用完了，明天再来吧！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("您今天的抽奖次数已经用完了，明天再来吧！", ShadowToast.getTextOfLatestToast());
		page.findViewById(R.id.btnNextPage2).performClick();
		assertEquals(xiazaizhuandouActivity.class.getName(), waitForNext(page).getComponent().getClassName());
	}

	@Test
	public void moodSignInPaysTheDaysRewardAndMarksTheCalendar() throws Exception {
		signIn();
		// as its callers open it: the sign-in state comes with request 375
		request(375, null);
		final meiriqiandaoActivity sign = open(meiriqiandaoActivity.class);
		assertEquals(View.VISIBLE, sign.findViewById(R.id.btnSign).getVisibility());
		assertEquals("今天可领取 1EXP", ((android.widget.TextView) sign.findViewById(R.id.tvNotice)).getText().toString());
		// the 24 faces, four a page, each shows its picture
		for (int face = 0; face < 24; face++) {
			sign.iconPager.setCurrentItem(face / 4, false);
			assertNotNull("face " + face, ((ImageView) sign.iconPager.findViewWithTag(Integer.toString(face))).getDrawable());
		}
		sign.iconPager.setCurrentItem(0, false);
		// the third face, a mood, and the mood as signature
		sign.iconPager.findViewWithTag("2").performClick();
		((android.widget.EditText) sign.findViewById(R.id.etMind)).setText("Sunny");
		((android.widget.CheckBox) sign.findViewById(R.id.chkSync)).setChecked(true);
		sign.findViewById(R.id.btnSign).performClick();
		Intent reward = waitForNext(sign);
		assertEquals(MoneyAnimateActivity.class.getName(), reward.getComponent().getClassName());
		assertEquals(View.GONE, sign.findViewById(R.id.btnSign).getVisibility());
		assertEquals("已签到1天", ((android.widget.TextView) sign.findViewById(R.id.tvResult)).getText().toString());
		assertEquals("Sunny", app().memberInfo.getSignature());
		assertEquals("2", app().signDayList.get(app().signDayList.size() - 1).getIcon());
		// opened again the same day: signed with what it paid, its mood and its face, and the server refuses a second sign-in
		request(375, null);
		final meiriqiandaoActivity again = open(meiriqiandaoActivity.class);
		assertEquals(View.GONE, again.findViewById(R.id.btnSign).getVisibility());
		assertEquals("已签到1天", ((android.widget.TextView) again.findViewById(R.id.tvResult)).getText().toString());
		assertEquals("今天已挖到1EXP", ((android.widget.TextView) again.findViewById(R.id.tvNotice)).getText().toString());
		assertEquals("Sunny", ((android.widget.EditText) again.findViewById(R.id.etMind)).getText().toString());
		assertEquals("2", app().signDayList.get(app().signDayList.size() - 1).getIcon());
		// the signed day's calendar cell shows its face, the member's only sign-in
		int faces = 0;
		for (ImageView day : again.dayImageViews)
			if (day.getVisibility() == View.VISIBLE) {
				assertNotNull(day.getDrawable());
				faces++;
			}
		assertEquals(1, faces);
	}

	@Test
	public void nearbyDealsAreThoseOfTheDevicesCityNearestFirstTheCouponsWithinReachAndTheMapShows() throws Exception {
		final FujinYouhuiActivity deals = nearbyDealsAt(39.9, 116.4);
		// the map service names the place's city, whose deals come nearest first; the coupons are those within 2 km
		idleUntil(() -> deals.tuangouList.size() == 2);
		assertEquals("北京市", app().locationData.city);
		assertTrue(texts(deals), texts(deals).contains("[烤鸭双人餐] [￥128] [￥198]") && texts(deals).indexOf("烤鸭双人餐") < texts(deals).indexOf("电影票两张"));
		deals.typeSpinner.setSelection(1);
		idleUntil(() -> deals.youhuiList.size() == 1);
		assertEquals("咖啡满50减10", ((ContentItem) deals.youhuiList.get(0)).title);
		// each coupon, and its page, is titled by its title
		assertTrue(texts(deals), texts(deals).contains("[咖啡满50减10]"));
		((android.widget.ListView) deals.findViewById(R.id.listView2)).performItemClick(null, 0, 0);
		assertEquals("咖啡满50减10", nextStarted(deals).getStringExtra("title"));
		deals.findViewById(R.id.loOption).performClick();
		assertEquals(org.selrivo.baidumap.LocationOverlayActivity.class.getName(), nextStarted(deals).getComponent().getClassName());
	}

	@Test
	public void nearbyCouponsOnADeviceWritingDecimalCommasAreThoseOfItsCityWithinReach() throws Exception {
		java.util.Locale before = java.util.Locale.getDefault();
		java.util.Locale.setDefault(java.util.Locale.GERMANY);
		try {
			final FujinYouhuiActivity deals = nearbyDealsAt(39.9, 116.4);
			idleUntil(() -> deals.tuangouList.size() == 2);
			assertEquals("北京市", app().locationData.city);
			deals.typeSpinner.setSelection(1);
			idleUntil(() -> !deals.getThread_flag() && deals.youhuiList.size() == 1);
			assertEquals(1, deals.youhuiList.size());
			assertEquals("咖啡满50减10", ((ContentItem) deals.youhuiList.get(0)).title);
		} finally {
			java.util.Locale.setDefault(before);
		}
	}

	@Test
	public void theNextPageOfNearbyDealsLoadsAndItsFirstDealOpens() throws Exception {
		final FujinYouhuiActivity deals = nearbyDealsAt(32.06, 118.797);
		// Nanjing's eleven deals: a page of ten, then the "load more" row
		idleUntil(() -> deals.tuangouList.size() == 11);
		android.widget.ListView list = (android.widget.ListView) deals.findViewById(R.id.listView1);
		list.performItemClick(null, 10, 0);
		idleUntil(() -> !deals.getThread_flag() && deals.tuangouList.size() == 11);
		assertEquals("Deal 21", ((org.selrivo.items.ProductDetail2) deals.tuangouList.get(10)).title);
		// the second page's only deal, in row 10, opens
		list.performItemClick(null, 10, 0);
		assertEquals("Deal 21", nextStarted(deals).getStringExtra("title"));
		assertEquals(11, deals.tuangouList.size());
	}

	/** 附近优惠 as 每日签到 opens it for a signed-in member, with the device at the given place. */
	private FujinYouhuiActivity nearbyDealsAt(double latitude, double longitude) throws Exception {
		signIn();
		request(375, null);
		meiriqiandaoActivity sign = open(meiriqiandaoActivity.class);
		sign.findViewById(R.id.loOption).performClick();
		Intent nearby = nextStarted(sign);
		assertEquals(FujinYouhuiActivity.class.getName(), nearby.getComponent().getClassName());
		android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
		here.setLatitude(latitude);
		here.setLongitude(longitude);
		here.setAccuracy(30);
		here.setTime(System.currentTimeMillis());
		shadowOf((android.location.LocationManager) app().getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(here);
		return open(FujinYouhuiActivity.class, nearby);
	}
}
