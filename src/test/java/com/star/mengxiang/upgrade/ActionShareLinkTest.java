package com.star.mengxiang.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.star.mengxiang.AppTest;
import com.star.mengxiang.WebViewActivity;
import com.star.mengxiang.friendInfoActivity;

import org.junit.Test;

/**
 * A link shared in the friends' circle: the app's own links open their screens, others the web
 * view; text that is no link is left.
 */
public class ActionShareLinkTest extends AppTest {

	static ActionShareLinkActivity link(String url) {
		return open(ActionShareLinkActivity.class, new Intent(app(), ActionShareLinkActivity.class).putExtra("linkUrl", url));
	}

	@Test
	public void friendLinkOpensTheFriendAndOtherLinksTheWebView() throws Exception {
		signIn();
		final ActionShareLinkActivity friend = link("http://b.app-server.example/mdc_api/html5_friend/10");
		Intent next = waitForNext(friend);
		assertEquals(friendInfoActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(friend.isFinishing());

		ActionShareLinkActivity page = link("www.example.com/news");
		Intent web = nextStarted(page);
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://www.example.com/news", web.getStringExtra("page_url"));

		ActionShareLinkActivity text = link("no link here");
		assertEquals(null, nextStarted(text));
		assertTrue(text.isFinishing());
	}
}
