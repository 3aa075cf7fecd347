package com.star.mengxiang.hongbao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.star.mengxiang.AppTest;
import com.star.mengxiang.MarketTest;
import com.star.mengxiang.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A group red envelope: its count and amount, sending it, and sharing the sent envelope's link.
 */
public class HbGroupTest extends AppTest {

	static String hint(hbSendGroupActivity group) {
		return ((TextView) group.findViewById(R.id.tvGroupHint)).getText().toString();
	}

	@Test
	public void groupEnvelopeIsCountedSplitAndTakenFromTheWalletThenShared() throws Exception {
		MarketTest.member(null, 1);
		hbSendGroupActivity group = open(hbSendGroupActivity.class);
		HbSendTest.pickMoneyType(group, R.id.secRmb);
		group.findViewById(R.id.tvPlus).performClick();
		group.findViewById(R.id.tvPlus).performClick();
		assertEquals("2", group.countInput.getText().toString());
		group.amountInput.setText("5");
		assertEquals("2位朋友将随机瓜分你的5.00RMB现金", hint(group));
		HbSendTest.sendWithPassword(group);
		Intent shared = waitForNext(group);
		assertEquals(hbSendShareActivity.class.getName(), shared.getComponent().getClassName());
		assertEquals(app().firstValue, shared.getStringExtra("productIdx"));
		assertEquals(5, app().wallet.getRmb(), 0);
	}

	@Test
	public void countStaysWithinOneToAHundredAndSharesMustCoverTheEnvelope() throws Exception {
		MarketTest.member(null, 0);
		hbSendGroupActivity group = open(hbSendGroupActivity.class);
		group.findViewById(R.id.tvPlus).performClick();
		group.findViewById(R.id.tvMinus).performClick();
		assertEquals("调皮，至少发1个", ShadowToast.getTextOfLatestToast());
		HbSendTest.pickMoneyType(group, R.id.secMxg);
		group.amountInput.setText("999");
		group.findViewById(R.id.tvSend).performClick();
		assertEquals("调皮，每个至少发1000股", ShadowToast.getTextOfLatestToast());
		group.amountInput.setText("1000");
		group.countInput.setText("101");
		group.findViewById(R.id.tvSend).performClick();
		assertEquals("调皮，至多发100个", ShadowToast.getTextOfLatestToast());
		group.countInput.setText("3");
		HbSendTest.sendWithPassword(group);
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("您的梦想股不够！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	static Intent share(String productIdx) {
		return new Intent(app(), hbSendShareActivity.class).putExtra("productIdx", productIdx).putExtra("amount", "5")
				.putExtra("content", "Hello").putExtra("moneyType", "0").putExtra("call_type", 0);
	}

	@Test
	public void sentEnvelopeIsSharedToTheCircleAndItsLinkCopied() throws Exception {
		signIn();
		final hbSendShareActivity sharer = open(hbSendShareActivity.class, share("605"));
		sharer.findViewById(R.id.secShareCopyLink).performClick();
		ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
		assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("mdc_api/hongbao_share/605"));
		assertEquals("已复制", ShadowToast.getTextOfLatestToast());

		sharer.findViewById(R.id.secShareCircle).performClick();
		Intent done = waitForNext(sharer);
		assertEquals(7, done.getIntExtra("show_case", 0));
		assertEquals("完成", sharer.optionButton.getText().toString());
		sharer.findViewById(R.id.btnBack).performClick();
		assertTrue(sharer.isFinishing());
	}

	@Test
	public void leavingBeforeSharingAsksFirstAndAnEnvelopeWithoutNumberCannotBeShared() throws Exception {
		signIn();
		hbSendShareActivity sharer = open(hbSendShareActivity.class, share("0"));
		sharer.findViewById(R.id.secShareWx).performClick();
		assertEquals("不能发群红包", ShadowToast.getTextOfLatestToast());
		sharer.findViewById(R.id.btnBack).performClick();
		Intent ask = nextStarted(sharer);
		assertEquals(9, ask.getIntExtra("show_case", 0));
		hbDlgActivity dialog = open(hbDlgActivity.class, ask);
		dialog.mainGroupCancelSection.findViewById(R.id.tvCancel).performClick();
		shadowOf(sharer).receiveResult(ask, shadowOf(dialog).getResultCode(), null);
		assertTrue(sharer.isFinishing());

		hbSendShareActivity forwarded = open(hbSendShareActivity.class, share("605").putExtra("call_type", 1));
		assertEquals(View.GONE, forwarded.findViewById(R.id.secShareCircle).getVisibility());
	}
}
