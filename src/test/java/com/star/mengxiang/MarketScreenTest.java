package com.star.mengxiang;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import org.junit.Test;

/**
 * The market hub: the server's banners, and each section opened once its data is loaded (its
 * banner gallery scrolls by itself after 10 s, which Robolectric's clock never lets finish: the
 * test stays within that time).
 */
public class MarketScreenTest extends AppTest {

	static String started(MarketActivity market, int button) throws Exception {
		market.findViewById(button).performClick();
		Intent next = waitForNext(market);
		return next.getComponent().getClassName() + (next.hasExtra("charge_type") ? "/" + next.getIntExtra("charge_type", -1) : "");
	}

	@Test
	public void marketShowsTheBannersAndOpensEachSection() throws Exception {
		signIn();
		MarketActivity market = open(MarketActivity.class);
		idleUntil(() -> market.gallery.getVisibility() == View.VISIBLE);
		assertEquals(2, market.galleryItems.size());
		assertEquals(xianshiqianggouActivity.class.getName(), started(market, R.id.btnMarket11));
		assertEquals(youhuituangouActivity.class.getName(), started(market, R.id.btnMarket12));
		assertEquals(remenpaimaiActivity.class.getName(), started(market, R.id.btnMarket13));
		assertEquals(ChargeDetailActivity.class.getName() + "/1", started(market, R.id.btnMarket21));
		assertEquals(ChargeDetailActivity.class.getName() + "/0", started(market, R.id.btnMarket22));
		assertEquals(memberProductMainActivity.class.getName(), started(market, R.id.btnMarket31));
		assertEquals(shangchengActivity.class.getName(), started(market, R.id.btnMarket32));
		assertEquals(duihuanjiluActivity.class.getName(), started(market, R.id.btnMarket33));
		assertEquals(RecipientListActivity.class.getName(), started(market, R.id.btnMarket34));
	}
}
