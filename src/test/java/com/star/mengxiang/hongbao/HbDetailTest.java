package com.star.mengxiang.hongbao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.star.mengxiang.AppTest;
import com.star.mengxiang.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.selrivo.items.HbLogItem;

/**
 * The detail screens the red-envelope logs open: received envelopes are opened (a doubi one by
 * guessing its amount) and answered; sent ones list the friends they went to.
 */
public class HbDetailTest extends AppTest {

	static <T extends Activity> Intent detail(Class<T> screen, String productIdx, int nCount) {
		HbLogItem item = new HbLogItem();
		item.productIdx = productIdx;
		item.memberIdx = "10";
		item.memberName = nCount == 0 ? "" : "Friend 10";
		item.tAmount = "10";
		item.aAmount = "3.5";
		item.nCount = nCount;
		item.content = "Hi";
		return new Intent(app(), screen).putExtra("hongbao_info", item);
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void receivedCashEnvelopeIsOpenedAndAnswered() throws Exception {
		signIn();
		final hbRecvXianjinDetailActivity envelope = open(hbRecvXianjinDetailActivity.class, detail(hbRecvXianjinDetailActivity.class, "821", 1));
		idleUntil(() -> envelope.findViewById(R.id.secMainBody).getVisibility() == View.VISIBLE);
		assertEquals("收到Friend 10的现金红包", envelope.nameView.getText().toString());
		assertEquals(View.VISIBLE, envelope.secMain1Layout.getVisibility());
		envelope.findViewById(R.id.ivRecv).performClick();
		idleUntil(() -> envelope.secMain2Layout.getVisibility() == View.VISIBLE);
		assertEquals("10元", envelope.amountView.getText().toString());
		assertEquals(View.VISIBLE, envelope.secContentLayout.getVisibility());
		envelope.contentInput.setText("Thanks");
		envelope.findViewById(R.id.tvResponse).performClick();
		idleUntil(() -> envelope.secTalkLayout.getVisibility() == View.VISIBLE);
		assertEquals("Thanks", envelope.talkView.getText().toString());
	}

	@Test
	public void envelopeTakenMeanwhileCannotBeOpened() throws Exception {
		signIn();
		final hbRecvXianjinDetailActivity envelope = open(hbRecvXianjinDetailActivity.class, detail(hbRecvXianjinDetailActivity.class, "822", 1));
		idleUntil(() -> envelope.findViewById(R.id.secMainBody).getVisibility() == View.VISIBLE);
		RequestParams taken = new RequestParams();
		taken.put("productIdx", "822");
		taken.put("amount", "10");
		taken.put("isResp", "0");
		assertEquals("0", request(809, taken).getData().getString("content"));
		envelope.findViewById(R.id.ivRecv).performClick();
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("该红包已被抢完了或者不存在。", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	/** Taps the guess showing the envelope's amount (right) or the first other one (wrong). */
	static Intent guess(String productIdx, boolean right) throws Exception {
		signIn();
		final hbRecvDoubiDetailActivity envelope = open(hbRecvDoubiDetailActivity.class, detail(hbRecvDoubiDetailActivity.class, productIdx, 1));
		idleUntil(() -> envelope.guessSection.getVisibility() == View.VISIBLE);
		for (int i = 0; i < 3; i++) {
			if ((envelope.guessAmounts[i] == 10) == right) {
				envelope.guessImages[i].performClick();
				break;
			}
		}
		Intent result = waitForNext(envelope);
		assertEquals(hbSendSuccessActivity.class.getName(), result.getComponent().getClassName());
		return result;
	}

	@Test
	public void doubiEnvelopeGuessedRightGivesTheWholeAmount() throws Exception {
		Intent result = guess("823", true);
		assertEquals(2, result.getIntExtra("callType", 0));
		assertEquals("10", result.getStringExtra("guessAmount"));
		hbSendSuccessActivity success = open(hbSendSuccessActivity.class, result);
		assertTrue(text(success, R.id.tvGuessAmount).startsWith("蒙对了!\n你获得了10"));
	}

	@Test
	public void doubiEnvelopeGuessedWrongGivesHalfAndCanBePassedOn() throws Exception {
		Intent result = guess("824", false);
		assertEquals(3, result.getIntExtra("callType", 0));
		hbSendSuccessActivity success = open(hbSendSuccessActivity.class, result);
		assertTrue(text(success, R.id.tvResultTitle).startsWith("没蒙对！你只拿到了红包的一半5"));
		success.findViewById(R.id.tvSendPengyou).performClick();
		Intent pass = nextStarted(success);
		assertEquals(hbPengyouActivity.class.getName(), pass.getComponent().getClassName());
		assertEquals(4, pass.getIntExtra("call_type", 0));
		assertEquals("11", pass.getStringArrayListExtra("arrPersons").get(0));
		assertEquals("824", ((HbLogItem) pass.getParcelableExtra("productInfo")).productIdx);
	}

	@Test
	public void faceToFaceEnvelopeWonInTheGameShowsTheAmount() throws Exception {
		signIn();
		RequestParams won = new RequestParams();
		won.put("productIdx", "825");
		won.put("amount", "5.0");
		won.put("isResp", 0);
		request(809, won);
		final hbRecvMdmDetailActivity envelope = open(hbRecvMdmDetailActivity.class, detail(hbRecvMdmDetailActivity.class, "825", 1));
		idleUntil(() -> envelope.mainSection2.getVisibility() == View.VISIBLE);
		assertEquals("收到Friend 10的面对面红包", envelope.nameView.getText().toString());
		assertEquals("5元", envelope.amountView.getText().toString());
	}

	@Test
	public void sentCashEnvelopeListsItsFriends() throws Exception {
		signIn();
		final hbSendXianjinDetailActivity sent = open(hbSendXianjinDetailActivity.class, detail(hbSendXianjinDetailActivity.class, "826", 2));
		assertTrue(sent.mainTitleView.getText().toString().startsWith("发给2位好友现金红包，共20"));
		idleUntil(() -> sent.personsContainer.getChildCount() == 1);
		assertTrue(texts(sent).contains("[Friend 11]"));
		assertTrue(texts(sent).contains("[待拆开]"));
		assertEquals("0人已领取", sent.countView.getText().toString());
	}

	@Test
	public void sentDoubiEnvelopeShowsWhoItPassedAndLeadsToSendingAnother() throws Exception {
		signIn();
		final hbSendDoubiDetailActivity sent = open(hbSendDoubiDetailActivity.class, detail(hbSendDoubiDetailActivity.class, "827", 1));
		idleUntil(() -> sent.talkList.getChildCount() == 1);
		assertEquals("这个红包传过1个朋友", sent.statusTitleView.getText().toString());
		sent.findViewById(R.id.tvSend).performClick();
		Intent mode = nextStarted(sent);
		assertEquals(hbReqModeActivity.class.getName(), mode.getComponent().getClassName());
		assertEquals(1, mode.getIntExtra("callType", 0));
		assertTrue(sent.isFinishing());
	}

	@Test
	public void sentFaceToFaceEnvelopeShowsWhatIsTakenAndWhatGoesBack() throws Exception {
		signIn();
		hbSendMdmDetailActivity nobody = open(hbSendMdmDetailActivity.class, detail(hbSendMdmDetailActivity.class, "828", 0));
		assertEquals("没有找到收红包的人", nobody.nameView.getText().toString());
		assertEquals("未及时送出，将自动退回", nobody.statusView.getText().toString());
		hbSendMdmDetailActivity taken = open(hbSendMdmDetailActivity.class, detail(hbSendMdmDetailActivity.class, "828", 1));
		assertTrue(taken.statusView.getText().toString().startsWith("Ta抢走了3.5元，剩余6.5"));
	}

	@Test
	public void sharedEnvelopeShowsItsSharesAndTakesAReply() throws Exception {
		signIn();
		final hbShareDetailActivity shared = open(hbShareDetailActivity.class,
				new Intent(app(), hbShareDetailActivity.class).putExtra("productIdx", "829").putExtra("isShare", 1));
		// opened from its link, the member takes the free part beside the other friend's
		idleUntil(() -> shared.persons.size() == 2);
		assertEquals(View.VISIBLE, shared.recvHeader.getVisibility());
		assertEquals("收到Friend 10的分享红包", shared.nameText.getText().toString());
		assertEquals(View.VISIBLE, shared.contentSection.getVisibility());
		((EditText) shared.findViewById(R.id.etContent)).setText("Thanks");
		shared.findViewById(R.id.tvResponse).performClick();
		idleUntil(() -> shared.contentSection.getVisibility() == View.GONE);
		assertEquals("Thanks", shared.responseText);
	}
}
