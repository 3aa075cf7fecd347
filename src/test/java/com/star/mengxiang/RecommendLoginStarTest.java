package com.star.mengxiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;

import com.star.mengxiang.upgrade.dynamicMenuActionActivity;

import org.junit.Test;

/** 添加朋友 → 推荐, 立即登录 on the new member's tasks, and the star picture of the daily sign-in. */
public class RecommendLoginStarTest extends AppTest {

	@Test
	public void recommendListsRequest35sMembers() throws Exception {
		signIn();
		AddFriendActivity add = open(AddFriendActivity.class);
		add.findViewById(R.id.loButton2).performClick();
		SearchListActivity list = open(SearchListActivity.class, waitForNext(add));
		assertTrue(texts(list).contains("Friend 10"));
		assertTrue(texts(list).contains("Friend 11"));
	}

	@Test
	public void logOnOpensTheLogInScreen() throws Exception {
		signIn();
		UserNewTaskActivity tasks = open(UserNewTaskActivity.class,
				new Intent(app(), UserNewTaskActivity.class).putExtra("isFromSplash", true));
		tasks.findViewById(R.id.tvLogon).performClick();
		assertEquals(dengluActivity.class.getName(), nextStarted(tasks).getComponent().getClassName());
	}

	@Test
	public void dailySignInShowsTheStarPicture() throws Exception {
		signIn();
		dynamicMenuActionActivity menu = open(dynamicMenuActionActivity.class,
				new Intent(app(), dynamicMenuActionActivity.class).putExtra("sel_menu_idx", "354"));
		meiriqiandaoActivity sign = open(meiriqiandaoActivity.class, waitForNext(menu));
		assertNotNull(((ImageView) sign.findViewById(R.id.ivStarSit)).getDrawable());
	}
}
