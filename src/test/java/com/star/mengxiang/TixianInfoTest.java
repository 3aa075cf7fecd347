package com.star.mengxiang;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.loopj.android.http.RequestParams;

import org.junit.Test;

/** The withdrawal accounts (TixianInfoActivity, from the new-member tasks): Alipay account and bank cards. */
public class TixianInfoTest extends AppTest {

	@Test
	public void alipayRowOpensTheSavedAccountForEditing() throws Exception {
		signIn();
		RequestParams params = new RequestParams();
		params.put("account", "alipay@mail.example");
		assertEquals(0, request(472, params).getData().getInt("state"));
		final TixianInfoActivity screen = open(TixianInfoActivity.class);
		screen.findViewById(R.id.loZhifubao).performClick();
		Intent next = waitForNext(screen);
		assertEquals(addZBankActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("alipay@mail.example", next.getStringExtra("account"));
	}

	@Test
	public void bankRowAddsAFirstCardOrListsTheCards() throws Exception {
		signIn();
		final TixianInfoActivity screen = open(TixianInfoActivity.class);
		screen.findViewById(R.id.loYHCard).performClick();
		Intent next = waitForNext(screen);
		assertEquals(addBankActivity.class.getName(), next.getComponent().getClassName());
		RequestParams card = new RequestParams();
		card.put("bankName", "Bank 1");
		card.put("account", "6222000011112222");
		app().firstParam = "0";
		app().secondParam = "0";
		assertEquals(0, request(434, card).getData().getInt("state"));
		screen.findViewById(R.id.loYHCard).performClick();
		next = waitForNext(screen);
		assertEquals(myBankActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, app().bankAccountList.size());
	}
}
