package com.star.mengxiang.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.star.mengxiang.AddFriendTXLActivity;
import com.star.mengxiang.AppTest;
import com.star.mengxiang.R;
import com.star.mengxiang.ServerFriendRepliesTest;
import com.star.mengxiang.ServerLoginRepliesTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Inviting members: the invitation totals and the ways to pass on the invitation code, the members
 * who were invited and the new-member tasks of each.
 */
public class YaoqingTest extends AppTest {

	static String text(android.app.Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * A new member, on a device of its own, that binds the phone number (if any) and names the member its inviter; then the member's
	 * device again. Returns its number.
	 */
	public static String invitee(String inviter, String phone) throws Exception {
		ServerFriendRepliesTest.otherDevice();
		signIn();
		String invitee = app().memberInfo.getMemberIdx();
		if (!phone.isEmpty()) {
			app().firstParam = phone;
			request(80, null);
			app().secondParam = sentCode(phone);
			request(81, null);
		}
		RequestParams code = new RequestParams();
		code.put("inviterIdx", inviter);
		request(550, code);
		request(3, ServerLoginRepliesTest.logon(inviter, ""));
		return invitee;
	}

	@Test
	public void invitationTotalsShowAndTheCodeIsPassedOn() throws Exception {
		signIn();
		String me = app().memberInfo.getMemberIdx();
		invitee(me, "");
		final YaoqingManageActivity invite = open(YaoqingManageActivity.class);
		idleUntil(() -> !invite.getThread_flag());
		assertEquals("1", text(invite, R.id.tvTotalYaoqingCnt));
		assertEquals("0", text(invite, R.id.tvTotalYaoqingReward));
		assertTrue(text(invite, R.id.tvYaoqingExplain).contains("邀请码(" + me + ")"));

		invite.findViewById(R.id.btnYaoqing).performClick();
		assertEquals(View.VISIBLE, invite.findViewById(R.id.secShareYaoqing).getVisibility());
		invite.findViewById(R.id.secSelector6).performClick();
		ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
		assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("注册时填写我的邀请码:" + me));
		assertEquals(View.GONE, invite.findViewById(R.id.secShareYaoqing).getVisibility());
		invite.findViewById(R.id.secSelector3).performClick();
		Intent sms = nextStarted(invite);
		assertEquals(AddFriendTXLActivity.class.getName(), sms.getComponent().getClassName());
		assertTrue(sms.getStringExtra("sms_content").contains("mdc_api/yaoqingIntro/" + me));

		invite.findViewById(R.id.secYaoqingInfo).performClick();
		Intent log = nextStarted(invite);
		assertEquals(YaoqingLogActivity.class.getName(), log.getComponent().getClassName());
		assertEquals("0", log.getStringExtra("totalReward"));
	}

	@Test
	public void invitedMembersAreListedAndOneOpensItsTasks() throws Exception {
		signIn();
		String invitee = invitee(app().memberInfo.getMemberIdx(), "");
		final YaoqingLogActivity log = open(YaoqingLogActivity.class,
				new Intent(app(), YaoqingLogActivity.class).putExtra("totalReward", "0"));
		idleUntil(() -> log.inviteItems.size() == 1);
		assertEquals("0RMB", text(log, R.id.tvTopInfoVal));
		assertTrue(texts(log).contains("[Member " + invitee + "] [" + invitee + "]"));
		log.innerListView.performItemClick(null, 1, 1);
		Intent tasks = nextStarted(log);
		assertEquals(YaoqingNaviActivity.class.getName(), tasks.getComponent().getClassName());
		assertEquals(invitee, tasks.getStringExtra("inviterIdx"));
		assertEquals(0, tasks.getIntExtra("isFriend", -1));

		// its new-member tasks: the invitation code named, no nickname set nor phone bound yet
		final YaoqingNaviActivity navi = open(YaoqingNaviActivity.class, tasks);
		idleUntil(() -> navi.taskList.size() == 6);
		assertEquals("【Member " + invitee + "】的任务列表", text(navi, R.id.tvTitle));
		assertTrue(texts(navi), texts(navi).contains("[填写邀请码] [+0") && texts(navi).contains("[填写昵称] [未完成]")
				&& texts(navi).contains("[绑定手机号] [未完成]"));
		navi.findViewById(R.id.btnFriendAdd).performClick();
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("添加朋友请求发送了！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void tasksOfAMemberNotInvitedAreRefused() throws Exception {
		signIn();
		final YaoqingNaviActivity navi = open(YaoqingNaviActivity.class, new Intent(app(), YaoqingNaviActivity.class)
				.putExtra("inviterName", "Friend 11").putExtra("inviterIdx", "11").putExtra("isFriend", 1));
		idleUntil(() -> "他不是被邀请人。".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, navi.taskList.size());
		assertEquals(View.GONE, navi.findViewById(R.id.btnFriendAdd).getVisibility());
	}
}
