package com.star.mengxiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The member's coin logs over a date range: the account log (from "me") and the mining log (from trading). */
public class CoinLogTest extends AppTest {

	@Test
	public void accountLogShowsWhatTheWalletGotForTheChosenDatesAndRefusesAnEndBeforeTheStart() throws Exception {
		// 5 MDC won today in the lock screen's red-envelope game
		MarketTest.member("5", 0);
		wodeActivity me = open(wodeActivity.class);
		settle();
		me.findViewById(R.id.loMDC).performClick();
		ZhanghaoXiangqingActivity log = open(ZhanghaoXiangqingActivity.class, nextStarted(me));
		settle();
		shadowOf((ListView) log.findViewById(R.id.lvList)).populateItems();
		assertTrue(texts(log), texts(log).contains("[RecvRedProductAction]") && texts(log).contains("[+5] [MDC]"));
		assertEquals("5 MDC", log.mdcView.getText().toString());
		log.findViewById(R.id.btnEndDate).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		date.updateDate(log.startYear, log.startMonth, log.startDay - 1);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals("你输入的日期是错误的。", ShadowToast.getTextOfLatestToast());
		// the week up to yesterday: nothing
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DAY_OF_MONTH, -1);
		log.findViewById(R.id.btnEndDate).performClick();
		date.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals(0, app().accountLogList.size());
	}

	@Test
	public void miningLogShowsTheMembersDigsAndWhatItMinedToday() throws Exception {
		// a dig of the sample pool 401, where it is: a hundredth of its 100 MXG
		signIn();
		CheckinScreensTest.digInShanghai("401");
		jiaoyiActivity trade = open(jiaoyiActivity.class);
		trade.findViewById(R.id.btnJiaoyi1).performClick();
		wakuangjiluActivity log = open(wakuangjiluActivity.class, nextStarted(trade));
		settle();
		shadowOf((ListView) log.findViewById(R.id.lvList)).populateItems();
		assertEquals(1, log.recordAdapter.getCount());
		assertTrue(texts(log), texts(log).contains("[Check-in 401]"));
		assertEquals("1 MXG", log.todayMxgView.getText().toString());
	}
}
