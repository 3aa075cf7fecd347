package com.star.mengxiang.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.star.mengxiang.ActionSheetActivity;
import com.star.mengxiang.AppTest;
import com.star.mengxiang.R;
import com.star.mengxiang.ServerCheckinRepliesTest;
import com.star.mengxiang.myCheckInActivity;

import java.io.File;
import java.time.LocalDate;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.selrivo.items.ActionItem;

/** The member's own check-in pools, page by status, on the pools screen. */
public class MyCheckInFragmentTest extends AppTest {

	@Test
	public void aPoolListsOffersItsActionsAndSavesItsQrCode() throws Exception {
		signIn();
		// a pool that starts tomorrow waits on the 等待开始 page
		ServerCheckinRepliesTest.publish("title", "Morning run", "detail", "At the park", "totalAmount", "0", "maxCount", "20",
				"startDate", LocalDate.now().plusDays(1).toString());
		myCheckInActivity host = open(myCheckInActivity.class);
		myCheckInFragment waiting = ServerCheckinRepliesTest.page(host, 1);
		settle();
		assertTrue(texts(host), texts(host).contains("[Morning run] [At the park]"));
		assertTrue(texts(host).contains("[0 / 0 MXG] [0 / 20人]"));

		waiting.listView.performItemClick(null, 1, 0);
		Intent sheet = shadowOf(host).getNextStartedActivityForResult().intent;
		assertEquals(ActionSheetActivity.class.getName(), sheet.getComponent().getClassName());
		ArrayList<ActionItem> actions = sheet.getParcelableArrayListExtra("actionList");
		assertEquals(2, actions.size());
		assertEquals("修改矿池", actions.get(0).label);
		assertEquals("查看矿池", actions.get(1).label);

		waiting.listView.getChildAt(1).findViewById(R.id.ivItemQR).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您要确定下载该矿池二维码！", shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("二维码名片已保存到"));
		String saved = ShadowToast.getTextOfLatestToast().replace("二维码名片已保存到", "").replace("！", "");
		assertTrue(saved, new File(saved).length() > 0);
	}
}
