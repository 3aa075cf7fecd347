package com.star.mengxiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.selrivo.items.ActionItem;

/** The scan screen, the bottom action sheet, the friend-request alert, the game screens and the trading screens' balance checks. */
public class ScanAlertGameScreensTest extends AppTest {

	/** A camera preview frame (its luminance plane) showing the QR code of the text. */
	static byte[] frameShowing(String text, Camera camera) throws Exception {
		Camera.Size size = camera.getParameters().getPreviewSize();
		int side = Math.min(size.width, size.height);
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		for (int y = 0; y < size.height; y++)
			for (int x = 0; x < size.width; x++)
				frame[y * size.width + x] = (byte) (x < side && y < side && code.get(x, y) ? 0 : 255);
		return frame;
	}

	@Test
	public void scanningAFriendsCodeOpensTheFriend() throws Exception {
		signIn();
		final CaptureActivity screen = open(CaptureActivity.class);
		screen.previewCb.onPreviewFrame(frameShowing("http://b.app-server.example/mxh_api/html5_friend/10", screen.camera), screen.camera);
		Intent next = waitForNext(screen);
		assertEquals(friendInfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("Friend 10", app().friendInfo.getMemberName());
	}

	@Test
	public void actionSheetReturnsTheChosenAction() throws Exception {
		ArrayList<ActionItem> actions = new ArrayList<ActionItem>();
		actions.add(new ActionItem(1000, "拍  照", 0));
		actions.add(new ActionItem(1001, "选择本地图片", 1));
		final ActionSheetActivity sheet = open(ActionSheetActivity.class, new Intent().putParcelableArrayListExtra("actionList", actions));
		LinearLayout content = (LinearLayout) sheet.findViewById(R.id.contentLayout);
		assertEquals(2, content.getChildCount());
		Button second = (Button) content.getChildAt(1).findViewById(R.id.btnSelect);
		assertEquals("选择本地图片", second.getText().toString());
		second.performClick();
		idleUntil(sheet::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(sheet).getResultCode());
		assertEquals(1001, shadowOf(sheet).getResultIntent().getIntExtra("selected", 0));
	}

	@Test
	public void friendRequestQuestionIsAnsweredAndAnAlertCloses() throws Exception {
		signIn();
		final alertActivity question = open(alertActivity.class, new Intent().putExtra("title", "提示").putExtra("content", "Member 12 asks")
				.putExtra("button1", "同意").putExtra("button2", "拒绝").putExtra("call_type", 0).putExtra("memberIdx", "12"));
		assertTrue(texts(question).contains("Member 12 asks"));
		question.findViewById(R.id.btnOK).performClick();
		idleUntil(question::isFinishing);
		assertEquals("允许朋友请求成功！", ShadowToast.getTextOfLatestToast());

		alertActivity alert = open(alertActivity.class, new Intent().putExtra("title", "提示").putExtra("content", "Friend 10同意你的朋友请求。")
				.putExtra("button1", "确认").putExtra("call_type", 1).putExtra("memberIdx", "10"));
		assertEquals(android.view.View.GONE, alert.findViewById(R.id.btnCancel).getVisibility());
		alert.findViewById(R.id.btnOK).performClick();
		assertTrue(alert.isFinishing());
	}

	@Test
	public void gameAppIsLoggedInWithTheMember() throws Exception {
		signIn();
		final elsbAccessActivity access = open(elsbAccessActivity.class, new Intent().putExtra("elsb_login", 1));
		idleUntil(() -> !access.getThread_flag());
		assertEquals("贰零肆捌", ((TextView) access.findViewById(R.id.tvAppTitle)).getText().toString());
		access.findViewById(R.id.btnOK).performClick();
		idleUntil(access::isFinishing);
		assertEquals(20, shadowOf(access).getResultCode());
		Intent login = shadowOf(access).getResultIntent();
		assertEquals(app().memberInfo.getMemberIdx(), login.getStringExtra("memberIdx"));
		assertTrue(login.getStringExtra("gameToken").length() > 0);
		assertEquals("贰零肆捌", login.getStringExtra("gameName"));
	}

	@Test
	public void gameShortcutStartsTheAppWhenItIsNotRunning() throws Exception {
		elsbActionActivity shortcut = open(elsbActionActivity.class);
		assertEquals(splashActivity.class.getName(), nextStarted(shortcut).getComponent().getClassName());
		assertTrue(shortcut.isFinishing());
	}

	@Test
	public void gameScreenShowsItsPlayersRanking() throws Exception {
		signIn();
		// the menu loads the game and its ranking before it opens the game screen
		request(303, null);
		request(305, null);
		elsbActivity game = open(elsbActivity.class);
		assertEquals("贰零肆捌", ((TextView) game.findViewById(R.id.tvAppTitle)).getText().toString());
		game.findViewById(R.id.buttonOrder).performClick();
		settle();
		assertTrue(texts(game).contains("Friend 10"));
		game.findViewById(R.id.btnDownload).performClick();
		assertEquals("没有下载地址！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tradingScreensRefuseAnEmptyWalletAndMinerBindingNeedsTheDevice() throws Exception {
		signIn();
		buyMDCActivity buy = open(buyMDCActivity.class);
		buy.findViewById(R.id.btnOK).performClick();
		assertEquals("您没有人民币！", ShadowToast.getTextOfLatestToast());
		exchangeMXDActivity exchange = open(exchangeMXDActivity.class);
		exchange.findViewById(R.id.btnOK).performClick();
		assertEquals("您没有梦想股！", ShadowToast.getTextOfLatestToast());
		bangdingPosActivity pos = open(bangdingPosActivity.class);
		settle();
		pos.findViewById(R.id.btnBind).performClick();
		assertEquals("无法检测到矿机！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void frozenCoinsLogShowsTheTotalAndTheLinesForTheChosenDates() throws Exception {
		// 10 of the member's 20 MDC held by an open sell order
		MarketTest.member("20", 0);
		MarketTest.place(427, "0", "9.87", "10");
		final dongjiejiluActivity log = open(dongjiejiluActivity.class, new Intent()
				.putExtra("log_mode", dongjiejiluActivity.LOG_MODE_FROZEN).putExtra("lock_mode", dongjiejiluActivity.LOCK_TYPE_DREAM_COIN));
		idleUntil(() -> !log.getThread_flag());
		assertEquals("冻结梦想币明细", ((TextView) log.findViewById(R.id.tvTitle)).getText().toString());
		assertEquals("10 MDC", ((TextView) log.findViewById(R.id.tvTotalLock)).getText().toString());
		settle();
		assertTrue(texts(log), texts(log).contains("[SellMDC]") && texts(log).contains("[+10] [MDC]"));
	}
}
