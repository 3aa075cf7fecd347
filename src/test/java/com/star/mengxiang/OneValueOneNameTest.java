package com.star.mengxiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.telephony.SmsManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.internal.telephony.ISms;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import org.junit.Test;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowToast;
import org.selrivo.jpush.PushReceiversTest;

/** Jobs whose screens read a value under the name the screen or reply before them writes it. */
public class OneValueOneNameTest extends AppTest {

	static void pushMessageFrom(String sender) throws Exception {
		PushReceiversTest.push("{\"msgType\":\"3\",\"msgIdx\":\"902\",\"content\":\"Hi there\",\"senderIdx\":\"" + sender + "\",\"memberIdx\":\""
			+ app().memberInfo.getMemberIdx() + "\",\"isFriendRequest\":\"0\",\"msgDate\":\"2015-03-01 10:00:00\"}");
	}

	static void visitEarlierPage() {
		open(WebViewActivity.class, new Intent().putExtra("page_url", "http://a.example/first.html").putExtra("call_type", 0));
	}

	@Test
	public void alipayAccountBoundFromTheWithdrawFormIsWithdrawnTo() throws Exception {
		signIn();
		app().memberInfo.setRealName("Wang Wu");
		withdrawMainActivity main = open(withdrawMainActivity.class);
		main.findViewById(R.id.btnZhifubao).performClick();
		withdrawActivity form = open(withdrawActivity.class, waitForNext(main));
		form.findViewById(R.id.loBankType).performClick();
		Intent bind = waitForNext(form);
		final addZBankActivity alipay = open(addZBankActivity.class, bind);
		((EditText) alipay.findViewById(R.id.etAccount)).setText("wang@example.com");
		alipay.findViewById(R.id.btnOK).performClick();
		idleUntil(alipay::isFinishing);
		shadowOf(form).receiveResult(bind, shadowOf(alipay).getResultCode(), null);
		assertEquals("wang@example.com", ((TextView) form.findViewById(R.id.tvBankName)).getText().toString());
	}

	@Test
	public void answeredVideoGoesOnToItsAdvertsLink() throws Exception {
		signIn();
		app().firstParam = "1";
		request(14, null);
		request(135, null);
		final VideoAnswerActivity screen = open(VideoAnswerActivity.class, new Intent().putExtra("advertIdx", "1")
				.putExtra("call_type", 1).putExtra("title", "Advert 1"));
		VideoAnswerTest.choose(screen, "B  Blue");
		VideoAnswerTest.choose(screen, "A  Yes");
		Intent reward = waitForNext(screen);
		shadowOf(screen).receiveResult(reward, Activity.RESULT_OK, null);
		Intent next = nextStarted(screen);
		assertEquals(nextActionActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("0", next.getStringExtra("linkType"));
	}

	@Test
	public void smsInvitationSentIsReported() throws Exception {
		signIn();
		RequestParams numbers = new RequestParams();
		numbers.put("phoneNums", "13900139333");
		request(87, numbers);
		// the phone can send SMS
		ShadowServiceManager.addBinderService("isms", ISms.class, new ISms.Default() {
			@Override
			public IBinder asBinder() {
				return new Binder();
			}
		});
		AddFriendTXLActivity screen = open(AddFriendTXLActivity.class);
		ListView list = ((PullToRefreshListView) screen.findViewById(R.id.lvList)).getRefreshableView();
		shadowOf(list).populateItems();
		list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.tvYaoqing).performClick();
		settle();
		// the radio reports the message sent
		shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams().getSentIntents().get(0).send(Activity.RESULT_OK);
		settle();
		assertEquals("发送成功！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pushedMessageIsCountedOnItsConversation() throws Exception {
		signIn();
		RequestParams message = new RequestParams();
		message.put("content", "Hello");
		app().firstParam = "10";
		app().secondParam = "0";
		request(44, message);
		pushMessageFrom("10");
		app().firstParam = "1";
		request(46, null);
		SearchListActivity screen = SearchListTest.openList(SearchListActivity.typeMessages);
		ListView list = ((PullToRefreshListView) screen.findViewById(R.id.lvList)).getRefreshableView();
		shadowOf(list).populateItems();
		assertEquals("1", ((TextView) list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.tvItemTip)).getText().toString());
	}

	@Test
	public void pushedMessageIsCountedOnMe() throws Exception {
		signIn();
		wodeActivity me = open(wodeActivity.class);
		pushMessageFrom("10");
		assertEquals("1", ((TextView) me.findViewById(R.id.tvXiaoxi)).getText().toString());
	}

	@Test
	public void webLinkOpensWithoutEarlierPages() throws Exception {
		signIn();
		visitEarlierPage();
		nextActionActivity link = open(nextActionActivity.class, new Intent().putExtra("linkType", "3").putExtra("linkValue", "")
				.putExtra("linkCaption", "http://b.example/next.html"));
		WebViewActivity page = open(WebViewActivity.class, nextStarted(link));
		assertFalse(page.findViewById(R.id.btn_backward).isEnabled());
	}

	@Test
	public void webLinkOpensItsAddressNotItsCaption() throws Exception {
		signIn();
		nextActionActivity link = open(nextActionActivity.class, new Intent().putExtra("linkType", "3")
				.putExtra("linkValue", "http://b.example/next.html").putExtra("linkCaption", "Next page"));
		assertEquals("http://b.example/next.html", nextStarted(link).getStringExtra("page_url"));
	}

	@Test
	public void scannedWebAddressOpensWithoutEarlierPages() throws Exception {
		signIn();
		visitEarlierPage();
		CaptureActivity screen = open(CaptureActivity.class);
		screen.previewCb.onPreviewFrame(ScanAlertGameScreensTest.frameShowing("http://c.example/page.html", screen.camera), screen.camera);
		WebViewActivity page = open(WebViewActivity.class, waitForNext(screen));
		assertFalse(page.findViewById(R.id.btn_backward).isEnabled());
	}
}
