package com.star.mengxiang.upgrade;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.star.mengxiang.AppTest;
import com.star.mengxiang.R;

import org.junit.Test;
import org.selrivo.items.ActionDynamicItem;

/**
 * One member's posts: the member's own list starts with the entry that adds pictures; a text post
 * opens its detail.
 */
public class ActionPersonListTest extends AppTest {

	static ActionPersonListActivity posts(String memberIdx) throws Exception {
		final ActionPersonListActivity list = open(ActionPersonListActivity.class,
				new Intent(app(), ActionPersonListActivity.class).putExtra("memberIdx", memberIdx));
		idleUntil(() -> list.items.size() > 0 && !list.getThread_flag());
		return list;
	}

	static Intent tapRow(ActionPersonListActivity list, int position) {
		list.adapter.getView(position, null, list.listView).findViewById(R.id.secContentBody).performClick();
		return nextStarted(list);
	}

	// The list labels its rows by day: updateItems needs AppUtils.formatChatTime to say 今天 for today
	// and to split on '-' otherwise; it gives "HH:mm" for today's posts and the screen stops.
	@Test
	public void ownPostsStartWithAddingPicturesAndATextPostOpensItsDetail() throws Exception {
		signIn();
		RequestParams post = new RequestParams();
		post.put("content", "Only text");
		request(827, post);
		ActionPersonListActivity mine = posts(app().memberInfo.getMemberIdx());
		assertEquals("我的梦想", ((TextView) mine.findViewById(R.id.tvTitle)).getText().toString());
		assertEquals(2, mine.items.size());
		assertEquals("org.selrivo.util.FileSelectorActivity", tapRow(mine, 0).getComponent().getClassName());
		Intent detail = tapRow(mine, 1);
		assertEquals(DynamicTextActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("Only text", ((ActionDynamicItem) detail.getParcelableExtra("dynamicItem")).getContent());
	}

	@Test
	public void friendsListHoldsOnlyThatFriendsPostsUnderItsName() throws Exception {
		signIn();
		ActionPersonListActivity friend = posts("10");
		assertEquals("Friend 10", ((TextView) friend.findViewById(R.id.tvTitle)).getText().toString());
		assertEquals(1, friend.items.size());
		assertEquals("Post 501", ((ActionDynamicItem) friend.items.get(0)).getContent());
	}
}
