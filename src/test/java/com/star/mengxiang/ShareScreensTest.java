package com.star.mengxiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.star.mengxiang.upgrade.ActionListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.selrivo.ApiRequest;

/**
 * Sharing: the reward sharing list, the share screen (to a platform through ShareSDK, whose
 * stand-in reports every share cancelled, or to the member circle), and the share sheet.
 */
public class ShareScreensTest extends AppTest {

	@Test
	public void sharingWithARewardOpensTheShareScreenForThePickedPlatform() throws Exception {
		signIn();
		final fenxiangyouliActivity list = open(fenxiangyouliActivity.class);
		list.findViewById(R.id.btnShare3).performClick();
		Intent next = waitForNext(list);
		assertEquals(fenxiangActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(2, next.getIntExtra("index", -1));
		fenxiangActivity share = open(fenxiangActivity.class, next);
		assertTrue(texts(share).contains("[新浪微博分享]"));
		share.findViewById(R.id.btnShare).performClick();
		// the platforms to share on
		assertEquals("梦想汇", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void invitationIsSharedToTheMemberCircle() throws Exception {
		signIn();
		final fenxiangActivity share = open(fenxiangActivity.class, new Intent().putExtra("index", 6));
		EditText content = (EditText) share.findViewById(R.id.etContent);
		assertEquals("这是我的邀请地址：http://b.app-server.example/" + app().memberInfo.getMemberIdx(), content.getText().toString());
		content.setText(" ");
		share.findViewById(R.id.btnShare).performClick();
		assertEquals("分享内容不能为空！", ShadowToast.getTextOfLatestToast());
		content.setText("Join me");
		share.findViewById(R.id.btnShare).performClick();
		idleUntil(() -> share.isFinishing());
		assertEquals("分享到汇长圈成功了！", ShadowToast.getTextOfLatestToast());
	}

	static gridShareActivity openSheet() {
		return open(gridShareActivity.class, new Intent().putExtra("title", "Check-in 401").putExtra("content", "Come along")
				.putExtra("imageURL", "").putExtra("shareIdx", "401").putExtra("linkURL", "http://b.app-server.example/mdc_api/html5_checkin/401")
				.putExtra("call_type", gridShareActivity.TYPE_VOICE));
	}

	@Test
	public void shareSheetPostsToTheCircleAfterConfirming() throws Exception {
		signIn();
		final gridShareActivity sheet = openSheet();
		sheet.findViewById(R.id.btnHuizhangquan).performClick();
		idleUntil(() -> sheet.findViewById(R.id.confirmLayout).getVisibility() == View.VISIBLE);
		assertEquals("Check-in 401", ((TextView) sheet.findViewById(R.id.confirm_title)).getText().toString());
		sheet.findViewById(R.id.confirm_ok_btn).performClick();
		idleUntil(() -> sheet.isFinishing());
		assertEquals("分享到汇长圈成功了！", ShadowToast.getTextOfLatestToast());
		// the circle lists the share with its link, a pool's
		final ActionListActivity circle = open(ActionListActivity.class);
		idleUntil(() -> texts(circle).contains("[分享了一个矿池]"));
		assertTrue(texts(circle), texts(circle).contains("[分享了一个矿池] [Come along]"));
	}

	@Test
	public void aWebPageIsSharedToTheChosenPlatform() throws Exception {
		signIn();
		WebViewActivity page = open(WebViewActivity.class, new Intent(app(), WebViewActivity.class)
				.putExtra("page_url", ApiRequest.ydhApiUrl + "viewProductDetail/101").putExtra("call_type", 1).putExtra("title", "Product 101"));
		page.findViewById(R.id.btn_share).performClick();
		final gridShareActivity sheet = open(gridShareActivity.class, nextStarted(page));
		sheet.findViewById(R.id.btnWeixin).performClick();
		idleUntil(() -> sheet.findViewById(R.id.confirmLayout).getVisibility() == View.VISIBLE);
		sheet.findViewById(R.id.confirm_ok_btn).performClick();
		// the page goes to the share dialog of the platforms
		assertEquals("梦想汇", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void shareSheetSendsToAChosenFriend() throws Exception {
		signIn();
		final gridShareActivity sheet = openSheet();
		sheet.findViewById(R.id.btnMengxiang).performClick();
		idleUntil(() -> sheet.findViewById(R.id.confirmLayout).getVisibility() == View.VISIBLE);
		sheet.findViewById(R.id.confirm_ok_btn).performClick();
		Intent pick = nextStarted(sheet);
		assertEquals(selectFriendActivity.class.getName(), pick.getComponent().getClassName());
		shadowOf(sheet).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("memberIdx", "10"));
		final android.app.NotificationManager notes = (android.app.NotificationManager) sheet.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		idleUntil(() -> !shadowOf(notes).getAllNotifications().isEmpty()
				&& "分享成功".equals(shadowOf(notes).getAllNotifications().get(0).extras.getString(android.app.Notification.EXTRA_TEXT)));
		assertEquals("分享成功", shadowOf(notes).getAllNotifications().get(0).extras.getString(android.app.Notification.EXTRA_TEXT));
	}
}
