package com.star.mengxiang.hongbao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.star.mengxiang.AppTest;
import com.star.mengxiang.R;
import com.star.mengxiang.WebViewActivity;
import com.star.mengxiang.gridShareActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/**
 * The red-envelope hub and the screens it leads to first: the log, the explanation, the choice of
 * envelope kind, the pushed "envelope received" notice and the sent result.
 */
public class HbMainTest extends AppTest {

	static void savePrefs(String... keyValues) {
		android.content.SharedPreferences.Editor editor = app().getSharedPreferences("mxhPreferences", 0).edit();
		for (int i = 0; i < keyValues.length; i += 2)
			editor.putString(keyValues[i], keyValues[i + 1]);
		editor.commit();
	}

	static Intent tap(Activity screen, int id) {
		screen.findViewById(id).performClick();
		return nextStarted(screen);
	}

	@Test
	public void hubShowsTheNewCountAndOpensEachKindOfEnvelope() throws Exception {
		signIn();
		savePrefs("hb_new_acept_count", "4", "hb_new_req_count", "7");
		hbMainActivity hub = open(hbMainActivity.class);
		assertEquals("9+", ((TextView) hub.findViewById(R.id.tv_hb_new)).getText().toString());
		assertEquals(1, tap(hub, R.id.secXianjin).getIntExtra("call_type", 0));
		assertEquals(2, tap(hub, R.id.secDoubi).getIntExtra("call_type", 0));
		Intent ask = tap(hub, R.id.ivReqHongbao);
		assertEquals(hbPengyouActivity.class.getName(), ask.getComponent().getClassName());
		assertEquals(3, ask.getIntExtra("call_type", 0));
		assertEquals(hbSendGroupActivity.class.getName(), tap(hub, R.id.secShare).getComponent().getClassName());
		assertEquals(hbMdmActivity.class.getName(), tap(hub, R.id.secMdm).getComponent().getClassName());
		assertEquals(hbLevelRoomActivity.class.getName(), tap(hub, R.id.secLevelRoom).getComponent().getClassName());
		assertEquals(hbExplainActivity.class.getName(), tap(hub, R.id.tvHbExplain).getComponent().getClassName());
		assertEquals(hbLogActivity.class.getName(), tap(hub, R.id.loOption).getComponent().getClassName());
	}

	@Test
	public void logPagesFollowTheTabsAndTheRequestDotClearsOnItsTab() throws Exception {
		signIn();
		savePrefs("hb_new_acept_count", "2", "hb_new_req_count", "1");
		hbLogActivity log = open(hbLogActivity.class);
		settle();
		assertEquals("0", app().getSharedPreferences("mxhPreferences", 0).getString("hb_new_acept_count", ""));
		assertEquals(View.VISIBLE, log.unreadReqDot.getVisibility());
		ViewPager pager = (ViewPager) log.findViewById(R.id.pager);
		assertEquals(3, pager.getAdapter().getCount());
		log.findViewById(R.id.tvHbRecv).performClick();
		assertEquals(1, pager.getCurrentItem());
		log.findViewById(R.id.tvHbReq).performClick();
		assertEquals(2, pager.getCurrentItem());
		assertTrue(log.findViewById(R.id.tvHbReq).isSelected());
		assertEquals(View.GONE, log.unreadReqDot.getVisibility());
		assertEquals("0", app().getSharedPreferences("mxhPreferences", 0).getString("hb_new_req_count", ""));
		app().sendBroadcast(new Intent("com.star.mengxiang.action.hongbao.FinishActivity"));
		settle();
		assertTrue(log.isFinishing());
	}

	@Test
	public void pushedEnvelopeNoticeLeadsToTheLog() throws Exception {
		signIn();
		hbPushRecvActivity notice = open(hbPushRecvActivity.class);
		assertTrue(notice.player.isPlaying());
		assertEquals(hbLogActivity.class.getName(), tap(notice, R.id.ivGoHbMain).getComponent().getClassName());
		assertTrue(notice.isFinishing());
	}

	@Test
	public void explanationOpensThePageOfTheTappedKind() throws Exception {
		signIn();
		hbExplainActivity explain = open(hbExplainActivity.class);
		Intent page = tap(explain, R.id.ivExplainDb);
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		assertTrue(page.getStringExtra("page_url").endsWith("ydh_api/hongbaoExplain/db"));
	}

	@Test
	public void envelopeKindGoesToTheAmountOrFirstToTheFriends() throws Exception {
		signIn();
		hbReqModeActivity reply = open(hbReqModeActivity.class, new Intent(app(), hbReqModeActivity.class)
				.putStringArrayListExtra("hb_receivers", new ArrayList<String>(Arrays.asList("10")))
				.putExtra("hb_one_receiver", "Friend 10").putExtra("requestIdxs", "701"));
		Intent send = tap(reply, R.id.secDoubiMode);
		assertEquals(hbSendXianjinActivity.class.getName(), send.getComponent().getClassName());
		assertEquals(2, send.getIntExtra("product_type", 0));
		assertEquals("701", send.getStringExtra("request_idx"));
		hbReqModeActivity again = open(hbReqModeActivity.class, new Intent(app(), hbReqModeActivity.class).putExtra("callType", 1));
		Intent friends = tap(again, R.id.secXianjinMode);
		assertEquals(hbPengyouActivity.class.getName(), friends.getComponent().getClassName());
		assertEquals(1, friends.getIntExtra("call_type", 0));
	}

	@Test
	public void sentResultCountsTheEnvelopesAndSharesAScreenshot() throws Exception {
		signIn();
		hbSendSuccessActivity sent = open(hbSendSuccessActivity.class,
				new Intent(app(), hbSendSuccessActivity.class).putExtra("total_count", 2).putExtra("callType", 0));
		assertEquals("2个红包已发出", ((TextView) sent.findViewById(R.id.tvTotalCount)).getText().toString());
		assertEquals("现金红包", ((TextView) sent.findViewById(R.id.tvTitle)).getText().toString());
		Intent share = tap(sent, R.id.tvShare);
		assertEquals(gridShareActivity.class.getName(), share.getComponent().getClassName());
		assertTrue(share.getStringExtra("localImgPath").endsWith("mxh_hb_shot.png"));
	}
}
