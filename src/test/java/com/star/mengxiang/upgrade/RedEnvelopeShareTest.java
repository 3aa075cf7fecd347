package com.star.mengxiang.upgrade;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.star.mengxiang.AppTest;
import com.star.mengxiang.MarketTest;
import com.star.mengxiang.R;
import com.star.mengxiang.ServerFriendRepliesTest;
import com.star.mengxiang.ServerLoginRepliesTest;
import com.star.mengxiang.hongbao.hbSendShareActivity;
import com.star.mengxiang.hongbao.hbShareDetailActivity;

import org.junit.Test;

/** A group red envelope shared to the circle: its post opens the envelope, whose parts its readers take once each. */
public class RedEnvelopeShareTest extends AppTest {

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static hbShareDetailActivity openShared(Intent link) throws Exception {
		final hbShareDetailActivity shared = open(hbShareDetailActivity.class, link);
		idleUntil(() -> !shared.getThread_flag());
		return shared;
	}

	@Test
	public void aSharedGroupEnvelopeIsPostedAndEachReaderTakesAPartOnce() throws Exception {
		MarketTest.member(null, 0);
		String reader = app().memberInfo.getMemberIdx();
		String sender = MarketTest.member(null, 1);
		String envelope = MarketTest.envelope("3", "0", "0", "5", "2");
		final hbSendShareActivity sharer = open(hbSendShareActivity.class, new Intent(app(), hbSendShareActivity.class)
				.putExtra("productIdx", envelope).putExtra("amount", "5").putExtra("content", "Hi").putExtra("moneyType", "0").putExtra("call_type", 0));
		sharer.findViewById(R.id.secShareCircle).performClick();
		idleUntil(() -> !sharer.getThread_flag());
		app().firstParam = reader;
		request(37, null);

		// the reader accepts the sender as a friend and opens the post in its circle
		request(3, ServerLoginRepliesTest.logon(reader, ""));
		app().firstParam = sender;
		request(76, null);
		ActionListActivity circle = ActionListTest.circle();
		assertEquals(9, circle.items.get(0).actionType);
		ActionListTest.row(circle, 0).findViewById(R.id.secShare).performClick();
		Intent link = nextStarted(circle);
		assertEquals(envelope, link.getStringExtra("productIdx"));
		hbShareDetailActivity shared = openShared(link);
		assertEquals("共5元，其中2.5元已被1人瓜分", text(shared, R.id.tvCount));
		assertEquals("获得 2.5元", text(shared, R.id.tvRecvAmount));
		assertEquals("你已经领过啦!\n获得 2.5元", text(openShared(link), R.id.tvRecvAmount));

		// another member takes the last part, and none is left for a third
		ServerFriendRepliesTest.otherDevice();
		signIn();
		assertEquals("共5元，其中5元已被2人瓜分", text(openShared(link), R.id.tvCount));
		ServerFriendRepliesTest.otherDevice();
		signIn();
		assertEquals(View.GONE, openShared(link).findViewById(R.id.secFunction).getVisibility());
	}
}
