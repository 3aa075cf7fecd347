package com.star.mengxiang.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.LinearLayout;

import com.star.mengxiang.AppTest;
import com.star.mengxiang.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * A friend's settings: who sees whose friends' circle, and reporting the friend for a reason.
 */
public class CustomSettingTest extends AppTest {

	static Intent settings(byte callType, String friendIdx) {
		return new Intent(app(), CustomSettingActivity.class).putExtra("call_type", callType).putExtra("friendIdx", friendIdx)
				.putExtra("isShowMe", true).putExtra("isShowYou", true);
	}

	@Test
	public void circleIsHiddenFromAFriendAndShownAgain() throws Exception {
		signIn();
		final CustomSettingActivity settings = open(CustomSettingActivity.class, settings((byte) 0, "10"));
		assertFalse(settings.findViewById(R.id.ivCircleShowMe).isSelected());
		settings.findViewById(R.id.ivCircleShowMe).performClick();
		idleUntil(() -> !settings.getThread_flag());
		assertFalse(settings.showMe);
		assertTrue(settings.findViewById(R.id.ivCircleShowMe).isSelected());
		settings.findViewById(R.id.ivCircleShowMe).performClick();
		idleUntil(() -> !settings.getThread_flag());
		assertTrue(settings.showMe);
		settings.findViewById(R.id.ivCircleShowYou).performClick();
		idleUntil(() -> !settings.getThread_flag());
		assertFalse(settings.showYou);
	}

	@Test
	public void circleOfSomeoneWhoIsNoFriendCannotBeSet() throws Exception {
		signIn();
		final CustomSettingActivity settings = open(CustomSettingActivity.class, settings((byte) 0, "99"));
		settings.findViewById(R.id.ivCircleShowMe).performClick();
		idleUntil(() -> !settings.getThread_flag());
		assertEquals("你们不是朋友！", ShadowToast.getTextOfLatestToast());
		assertTrue(settings.showMe);
	}

	@Test
	public void friendIsReportedForAChosenReason() throws Exception {
		signIn();
		final CustomSettingActivity report = open(CustomSettingActivity.class, settings((byte) 1, "10"));
		final LinearLayout reasons = (LinearLayout) report.findViewById(R.id.secReportBody);
		idleUntil(() -> reasons.getChildCount() == 2);
		report.findViewById(R.id.loOption).performClick();
		assertEquals("请你选择举报原因", ShadowToast.getTextOfLatestToast());
		report.getWindow().getDecorView().findViewWithTag("Fraud").performClick();
		assertEquals("Fraud", report.selectedReason);
		report.findViewById(R.id.loOption).performClick();
		idleUntil(() -> report.isFinishing());
		assertEquals("举报成功。", ShadowToast.getTextOfLatestToast());
		assertTrue(texts(open(CustomSettingActivity.class, settings((byte) 1, "11"))).contains("[Spam] [Fraud]"));
	}
}
