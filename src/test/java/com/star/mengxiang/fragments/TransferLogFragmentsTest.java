package com.star.mengxiang.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.loopj.android.http.RequestParams;
import com.star.mengxiang.AppTest;
import com.star.mengxiang.MarketTest;
import com.star.mengxiang.R;
import com.star.mengxiang.ServerLoginRepliesTest;
import com.star.mengxiang.friendInfoActivity;
import com.star.mengxiang.zhuanzhangLogActivity;

import org.junit.Test;

/** The transfer record screen's two pages: transfers out and in. */
public class TransferLogFragmentsTest extends AppTest {

	/** A transfer of MDC as the transfer-out form sends it. */
	static void transfer(String to, String amount) throws Exception {
		RequestParams transfer = new RequestParams();
		transfer.put("recverInfo", to);
		transfer.put("transMDC", amount);
		transfer.put("orderPass", "9876");
		request(468, transfer);
	}

	@Test
	public void transfersListBothWaysAndAMemberIconOpensThatMember() throws Exception {
		// two members send each other MDC: 10 out, and 3 in less the 1% fee
		String other = MarketTest.member("5", 0);
		String me = MarketTest.member("20", 0);
		transfer("MX" + other, "10");
		request(3, ServerLoginRepliesTest.logon(other, ""));
		transfer(me, "3");
		request(3, ServerLoginRepliesTest.logon(me, ""));
		zhuanzhangLogActivity host = open(zhuanzhangLogActivity.class);
		TransferLogFragment out = HbLogFragmentsTest.page(host, 0);
		DealLogFragment in = HbLogFragmentsTest.page(host, 1);
		idleUntil(() -> out.items.size() == 1 && in.items.size() == 1);
		assertTrue(texts(host), texts(host).contains("[Member " + other + "] [" + other + "]") && texts(host).contains("[10]") && texts(host).contains("[2.97]"));

		in.listView.getChildAt(1).findViewById(R.id.ivMemberIcon).performClick();
		Intent next = waitForNext(host);
		assertEquals(friendInfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(other, app().friendInfo.getMemberIdx());
	}
}
