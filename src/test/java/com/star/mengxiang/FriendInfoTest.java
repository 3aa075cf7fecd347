package com.star.mengxiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Another member's profile, opened as its callers open it: once request 38 has loaded the member.
 */
public class FriendInfoTest extends AppTest {

	static friendInfoActivity openProfile(String memberIdx) throws Exception {
		signIn();
		app().firstParam = memberIdx;
		request(38, null);
		return open(friendInfoActivity.class);
	}

	@Test
	public void friendsProfileShowsTheFriendAndOpensAChat() throws Exception {
		final friendInfoActivity info = openProfile("10");
		assertTrue(texts(info).contains("[Friend 10]"));
		assertEquals(View.GONE, info.findViewById(R.id.btnAdd).getVisibility());
		info.findViewById(R.id.btnSend).performClick();
		Intent next = waitForNext(info);
		assertEquals(chattingActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("10", next.getStringExtra("selectedMemberIdx"));
	}

	@Test
	public void strangerIsAskedToBeAFriend() throws Exception {
		final friendInfoActivity info = openProfile("20");
		assertEquals(View.GONE, info.findViewById(R.id.btnSend).getVisibility());
		info.findViewById(R.id.btnAdd).performClick();
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("添加朋友请求发送了！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void friendsRemarkNameIsSetFromTheMenu() throws Exception {
		final friendInfoActivity info = openProfile("10");
		info.findViewById(R.id.loOption).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewWithTag("1001").performClick();
		Intent remark = nextStarted(info);
		assertEquals("10", remark.getStringExtra("memberIdx"));
		final InputNext2Activity name = open(InputNext2Activity.class, remark);
		EditText alias = (EditText) name.findViewById(R.id.etAlias);
		alias.setText("");
		name.findViewById(R.id.loOption).performClick();
		assertEquals("请输入备注名！", ShadowToast.getTextOfLatestToast());
		shadowOf(name).setCurrentFocus(alias);
		alias.setText("Old friend");
		name.findViewById(R.id.loOption).performClick();
		idleUntil(() -> name.isFinishing());
		assertEquals("设置备注名成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(name).getResultCode());
		shadowOf(info).receiveResult(remark, Activity.RESULT_OK, null);
		assertEquals("Friend 10（Old friend）", ((TextView) info.findViewById(R.id.tvName)).getText().toString());
	}
}
