package com.star.mengxiang.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.star.mengxiang.AppTest;
import com.star.mengxiang.R;
import com.star.mengxiang.friendInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.selrivo.items.ActionLogItem;
import org.selrivo.items.ActionViewItem;

/**
 * The friends' circle: the posts of the member's friends and its own, liked, commented and
 * deleted in place.
 */
public class ActionListTest extends AppTest {

	static ActionListActivity circle() throws Exception {
		final ActionListActivity circle = open(ActionListActivity.class);
		idleUntil(() -> circle.items.size() > 0 && !circle.getThread_flag());
		return circle;
	}

	/** The row view the list shows at a position. */
	static View row(ActionListActivity circle, int position) {
		return circle.adapter.getView(position, null, circle.listView);
	}

	@Test
	public void friendsPostsAreShownAndOneIsLikedAndCommented() throws Exception {
		signIn();
		final ActionListActivity circle = circle();
		assertEquals(4, circle.items.size());
		assertEquals("Post 501", circle.items.get(0).content);
		assertEquals("Friend 10", circle.items.get(0).nickname);
		assertTrue(texts(circle).contains("[Post 501]"));

		View bottom = row(circle, 1);
		bottom.findViewById(R.id.ivLike).performClick();
		assertEquals("1", ((TextView) bottom.findViewById(R.id.tvLikeCount)).getText().toString());
		assertEquals("1", circle.items.get(1).liked);
		idleUntil(() -> !circle.getThread_flag());

		row(circle, 1).findViewById(R.id.ivComment).performClick();
		assertEquals(View.VISIBLE, circle.chatBar.getVisibility());
		circle.chatBar.setText("Nice");
		circle.chatBar.findViewById(R.id.tvSend).performClick();
		assertEquals("Nice", ((ActionLogItem) circle.items.get(1).comments.get(0)).getContent());
		idleUntil(() -> !circle.getThread_flag());
		assertEquals(null, nextStarted(circle));
	}

	@Test
	public void ownPostCanBeDeletedAndOthersOpenTheirProfiles() throws Exception {
		signIn();
		RequestParams post = new RequestParams();
		post.put("content", "My own post");
		request(827, post);
		final ActionListActivity circle = circle();
		ActionViewItem mine = circle.items.get(0);
		assertEquals("My own post", mine.content);
		assertEquals(View.GONE, row(circle, 3).findViewById(R.id.tvDelete).getVisibility());
		row(circle, 1).findViewById(R.id.tvDelete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idleUntil(() -> circle.items.size() == 4);
		assertEquals("Post 501", circle.items.get(0).content);

		row(circle, 0).findViewById(R.id.tvUserName).performClick();
		Intent profile = waitForNext(circle);
		assertEquals(friendInfoActivity.class.getName(), profile.getComponent().getClassName());
		row(circle, 0).findViewById(R.id.ivUserLogo).performClick();
		Intent posts = nextStarted(circle);
		assertEquals(ActionPersonListActivity.class.getName(), posts.getComponent().getClassName());
		assertEquals("10", posts.getStringExtra("memberIdx"));
	}

	@Test
	public void writeButtonPicksPicturesAndItsLongPressWritesText() throws Exception {
		signIn();
		ActionListActivity circle = circle();
		circle.findViewById(R.id.ivRightOption1).performClick();
		assertEquals("org.selrivo.util.FileSelectorActivity", nextStarted(circle).getComponent().getClassName());
		circle.findViewById(R.id.ivRightOption1).performLongClick();
		Intent text = nextStarted(circle);
		assertEquals(SendDynamicActivity.class.getName(), text.getComponent().getClassName());
		assertTrue(text.getBooleanExtra("isOnlyText", false));
	}

	@Test
	public void aLikeAndACommentAreThereOnReload() throws Exception {
		signIn();
		final ActionListActivity circle = circle();
		// the second post's bottom row
		row(circle, 3).findViewById(R.id.ivLike).performClick();
		idleUntil(() -> !circle.getThread_flag());
		row(circle, 3).findViewById(R.id.ivComment).performClick();
		circle.chatBar.setText("Well done");
		circle.chatBar.findViewById(R.id.tvSend).performClick();
		idleUntil(() -> !circle.getThread_flag());

		ActionListActivity again = circle();
		assertEquals("1", again.items.get(3).liked);
		assertTrue(again.items.get(3).comments.stream().anyMatch(log -> "Well done".equals(((ActionLogItem) log).getContent())));
	}
}
