package com.star.mengxiang.hongbao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.star.mengxiang.AppTest;
import com.star.mengxiang.MarketTest;
import com.star.mengxiang.R;
import com.star.mengxiang.RenamedMemberTest;
import com.star.mengxiang.ServerLoginRepliesTest;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.selrivo.items.HbLogItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Sending a cash red envelope to friends: pick the friends, the money type and the amount, confirm
 * with the payment password; the envelope is taken from the wallet and each friend opens its part.
 */
public class HbSendTest extends AppTest {

	static Intent sendTo(int productType, String... friends) {
		return new Intent(app(), hbSendXianjinActivity.class)
				.putStringArrayListExtra("hb_receivers", new ArrayList<String>(Arrays.asList(friends)))
				.putExtra("hb_one_receiver", "Friend 10").putExtra("product_type", productType);
	}

	/** Picks a money type on its screen, as the send screen's link opens it. */
	static void pickMoneyType(Activity sender, int section) {
		sender.findViewById(R.id.tvMoneyType).performClick();
		Intent pick = nextStarted(sender);
		hbMoneyTypeActivity types = open(hbMoneyTypeActivity.class, pick);
		types.findViewById(section).performClick();
		assertTrue(types.isFinishing());
		shadowOf(sender).receiveResult(pick, shadowOf(types).getResultCode(), null);
	}

	/** Sends and answers the password dialog that the pre-check opens. */
	static void sendWithPassword(Activity sender) throws Exception {
		sender.findViewById(R.id.tvSend).performClick();
		Intent dialog = waitForNext(sender);
		assertEquals(3, dialog.getIntExtra("show_case", 0));
		hbDlgActivity password = open(hbDlgActivity.class, dialog);
		password.mainPassSection.findViewById(R.id.tvOk).performClick();
		assertEquals("请输入支付密码", ShadowToast.getTextOfLatestToast());
		((EditText) password.findViewById(R.id.etPass)).setText("9876");
		password.mainPassSection.findViewById(R.id.tvOk).performClick();
		assertEquals("9876", shadowOf(password).getResultIntent().getStringExtra("pass"));
		shadowOf(sender).receiveResult(dialog, Activity.RESULT_OK, shadowOf(password).getResultIntent());
	}

	@Test
	public void friendsPickedInTheListGoToTheAmountScreen() throws Exception {
		signIn();
		final hbPengyouActivity friends = open(hbPengyouActivity.class,
				new Intent(app(), hbPengyouActivity.class).putExtra("call_type", 1));
		idleUntil(() -> friends.filteredContacts.size() == 2);
		ListView list = (ListView) friends.findViewById(R.id.lvList);
		shadowOf(list).performItemClick(0);
		shadowOf(list).performItemClick(1);
		assertEquals("下一步(2)", ((TextView) friends.findViewById(R.id.tvNextStep)).getText().toString());
		friends.findViewById(R.id.tvNextStep).performClick();
		Intent next = nextStarted(friends);
		assertEquals(hbSendXianjinActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(Arrays.asList("10", "11"), next.getStringArrayListExtra("hb_receivers"));
		assertEquals("Friend 10", next.getStringExtra("hb_one_receiver"));
		assertEquals(1, next.getIntExtra("product_type", 0));
	}

	@Test
	public void aChipTappedAfterAMemberIsAddedBySearchDropsItsOwnFriend() throws Exception {
		String alice = MarketTest.member(null, 0);
		request(470, RenamedMemberTest.params("type", "10", "value", "Alice Wu"));
		MarketTest.member(null, 0);
		final hbPengyouActivity friends = open(hbPengyouActivity.class,
				new Intent(app(), hbPengyouActivity.class).putExtra("call_type", 1));
		idleUntil(() -> friends.filteredContacts.size() == 2);
		shadowOf((ListView) friends.findViewById(R.id.lvList)).performItemClick(0);
		// the member found by search sorts before the chosen friend
		HbSearchPickTest.addBySearch(friends, alice);
		settle();
		LinearLayout chips = (LinearLayout) friends.findViewById(R.id.secItems);
		for (int i = 0; i < chips.getChildCount(); i++)
			if (((TextView) chips.getChildAt(i).findViewById(R.id.tvName)).getText().toString().equals("Friend 10")) {
				chips.getChildAt(i).findViewById(R.id.tvName).performClick();
				break;
			}
		friends.findViewById(R.id.tvNextStep).performClick();
		assertEquals(Arrays.asList(alice), nextStarted(friends).getStringArrayListExtra("hb_receivers"));
	}

	@Test
	public void cashEnvelopeIsTakenFromTheWalletAndAFriendOpensItsPartFromTheReceivedLog() throws Exception {
		String friend = MarketTest.member(null, 0);
		MarketTest.member("10", 0);
		hbSendXianjinActivity screen = open(hbSendXianjinActivity.class, sendTo(1, friend, "10"));
		pickMoneyType(screen, R.id.secMxb);
		assertEquals("2", app().getSharedPreferences("mxhPreferences", 0).getString("hb_money_type", ""));
		screen.amountInput.setText("2.5");
		assertEquals("5.00", screen.totalAmountView.getText().toString());
		sendWithPassword(screen);
		Intent sent = waitForNext(screen);
		assertEquals(hbSendSuccessActivity.class.getName(), sent.getComponent().getClassName());
		assertEquals(5, app().wallet.getNuts(), 0);
		// then the sender sets its nickname (个人资料's request)
		request(470, RenamedMemberTest.params("type", "10", "value", "Alice Wu"));

		// the friend finds it after a friend's samples in the received log (request 803), named by that nickname, and opens its 2.5
		request(3, ServerLoginRepliesTest.logon(friend, ""));
		app().firstParam = "1";
		request(803, null);
		HbLogItem item = app().hbLogList.get(3);
		assertEquals("Alice Wu", item.memberName);
		final hbRecvXianjinDetailActivity envelope = open(hbRecvXianjinDetailActivity.class,
				new Intent(app(), hbRecvXianjinDetailActivity.class).putExtra("hongbao_info", item));
		idleUntil(() -> envelope.findViewById(R.id.secMainBody).getVisibility() == android.view.View.VISIBLE);
		envelope.findViewById(R.id.ivRecv).performClick();
		idleUntil(() -> envelope.secMain2Layout.getVisibility() == android.view.View.VISIBLE);
		assertEquals(2.5, app().wallet.getNuts(), 0);
	}

	@Test
	public void sendChecksTypeAndMinimumAndCoinsMustCoverTheEnvelope() throws Exception {
		MarketTest.member(null, 0);
		hbSendXianjinActivity sender = open(hbSendXianjinActivity.class, sendTo(2, "10"));
		sender.findViewById(R.id.tvSend).performClick();
		assertEquals("请你选择付款方式", ShadowToast.getTextOfLatestToast());
		pickMoneyType(sender, R.id.secMxb);
		sender.amountInput.setText("1.5");
		sender.findViewById(R.id.tvSend).performClick();
		assertEquals("调皮，每个至少发2币", ShadowToast.getTextOfLatestToast());
		sender.amountInput.setText("3");
		sendWithPassword(sender);
		idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("您的梦想币不够！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
