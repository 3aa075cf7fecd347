package com.star.mengxiang;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.selrivo.AppUtils;

/** 兑换梦想豆 (exchangeMXDActivity) against the stand-in's limits. */
public class ServerExchangeRepliesTest extends AppTest {

	@Test
	public void anExchangeWithinTheMembersMxgPassesTheLimits() throws Exception {
		signIn();
		// request 551, as menu 505 sends it, and the extras DynamicMenuActionHandler opens the screen with
		request(551, null);
		Intent intent = new Intent(app(), exchangeMXDActivity.class)
				.putExtra("lowAmount", AppUtils.parseDoubleSafe(app().sixthValue))
				.putExtra("highAmount", AppUtils.parseDoubleSafe(app().fifthValue));
		app().wallet.setMxg2(5);
		exchangeMXDActivity exchange = open(exchangeMXDActivity.class, intent);
		((EditText) exchange.findViewById(R.id.etCount)).setText("2");
		exchange.findViewById(R.id.btnOK).performClick();
		// past the limits and the balance, a member without a phone is sent to bind one
		assertEquals(banddingshoujiActivity.class.getName(), nextStarted(exchange).getComponent().getClassName());
	}
}
