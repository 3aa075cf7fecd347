package com.star.mengxiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.selrivo.items.ActionItem;

/** 我的 and its 个人资料 (AccountActivity), as the stand-in keeps the member's profile and posts. */
public class ServerProfileRepliesTest extends AppTest {

	/** 我的 → 个人资料, which opens once ShowUser (request 78) has answered. */
	static AccountActivity profile() throws Exception {
		final wodeActivity me = open(wodeActivity.class);
		settle();
		// the medals' answer (request 870) too, or it reaches the next test
		idleUntil(() -> !me.userMedalInfo.isEmpty());
		me.findViewById(R.id.loInfo).performClick();
		return open(AccountActivity.class, waitForNext(me));
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void aBoundIdCardShowsOnTheProfile() throws Exception {
		signIn();
		AccountActivity account = profile();
		account.findViewById(R.id.loIDCard).performClick();
		final bindIDCardActivity bind = open(bindIDCardActivity.class, nextStarted(account));
		AccountScreensTest.type(bind, R.id.etRealName, "李四");
		AccountScreensTest.type(bind, R.id.etCardNumber, "110105199003071239");
		for (int photo : new int[] { R.id.ivPhoto1, R.id.ivPhoto2, R.id.ivPhoto3 }) {
			bind.findViewById(photo).performClick();
			Intent sheet = nextStarted(bind);
			ArrayList<ActionItem> items = sheet.getParcelableArrayListExtra("actionList");
			shadowOf(bind).receiveResult(sheet, Activity.RESULT_OK, new Intent().putExtra("selected", items.get(0).index));
			shadowOf(bind).receiveResult(nextStarted(bind), Activity.RESULT_OK, new Intent());
			Intent crop = nextStarted(bind);
			shadowOf(bind).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("image-path", crop.getStringExtra("dest-path")));
		}
		bind.findViewById(R.id.btnOK).performClick();
		waitForNext(bind);

		AccountActivity again = profile();
		assertEquals("实名", text(again, R.id.tvIDCardTip));
		assertEquals("*四", text(again, R.id.tvRealName));
	}

	@Test
	public void aVerifiedMembersNameSexAndBirthdayShowOnTheProfile() throws Exception {
		signIn();
		RequestParams card = new RequestParams();
		card.put("memberName", "李四");
		card.put("IDCardNumber", "110105197505050041");
		card.put("birthday", "1975-05-05");
		card.put("sex", "1");
		request(469, card);
		AccountActivity account = profile();
		assertEquals(android.view.View.VISIBLE, account.findViewById(R.id.secRealName).getVisibility());
		assertEquals("*四", text(account, R.id.tvRealName2));
		assertEquals("1975-05-05", text(account, R.id.tvBirthday));
	}

	@Test
	public void anOptionAndTheAddressAreKeptAndTheOptionRowLocked() throws Exception {
		signIn();
		AccountActivity account = profile();
		assertEquals("以下信息一经填写，3个月内不可修改，共有8次修改机会。", text(account, R.id.tvTopDesc));
		account.findViewById(R.id.loJiehun).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		idleUntil(() -> !account.getThread_flag());
		account.findViewById(R.id.loAddress).performClick();
		AlertDialog address = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) address.findViewById(R.id.etValue)).setText("1 Main Street");
		address.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		settle();

		AccountActivity again = profile();
		assertEquals("已婚", text(again, R.id.tvJiehun));
		assertEquals("1 Main Street", text(again, R.id.tvAddress));
		assertEquals("以下信息一经填写，3个月内不可修改，共有7次修改机会。", text(again, R.id.tvTopDesc));
	}

	@Test
	public void anOptionDialogClosedWithTheBackKeyLeavesTheOtherRowsWorking() throws Exception {
		signIn();
		AccountActivity account = profile();
		account.findViewById(R.id.loJiehun).performClick();
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		settle();
		account.findViewById(R.id.loXueli).performClick();
		assertEquals("学历", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void meCountsTheMembersPosts() throws Exception {
		signIn();
		for (String content : new String[] { "First post", "Second post" }) {
			RequestParams post = new RequestParams();
			post.put("content", content);
			request(827, post);
		}
		final wodeActivity me = open(wodeActivity.class);
		idleUntil(() -> text(me, R.id.tvUserDynCount).equals("2"));
		assertEquals("2", text(me, R.id.tvUserDynCount));
	}
}
