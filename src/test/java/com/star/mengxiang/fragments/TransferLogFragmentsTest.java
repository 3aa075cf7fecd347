package com.star.mengxiang.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.star.mengxiang.AppTest;
import com.star.mengxiang.R;
import com.star.mengxiang.friendInfoActivity;
import com.star.mengxiang.zhuanzhangLogActivity;

import org.junit.Test;

/** The transfer record screen's two pages: transfers out and in. */
public class TransferLogFragmentsTest extends AppTest {

	@Test
	public void transfersListBothWaysAndAMemberIconOpensThatMember() throws Exception {
		signIn();
		zhuanzhangLogActivity host = open(zhuanzhangLogActivity.class);
		TransferLogFragment out = HbLogFragmentsTest.page(host, 0);
		DealLogFragment in = HbLogFragmentsTest.page(host, 1);
		idleUntil(() -> out.items.size() == 2 && in.items.size() == 2);
		assertTrue(texts(host), texts(host).contains("[Friend 10（Nick 10）] [10]") && texts(host).contains("[12.345]"));

		in.listView.getChildAt(2).findViewById(R.id.ivMemberIcon).performClick();
		final Intent[] next = new Intent[1];
		idleUntil(() -> (next[0] = nextStarted(host)) != null);
		assertEquals(friendInfoActivity.class.getName(), next[0].getComponent().getClassName());
		assertEquals("11", app().friendInfo.getMemberIdx());
	}
}
