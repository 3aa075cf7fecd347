package com.star.mengxiang.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.star.mengxiang.AppTest;
import com.star.mengxiang.R;
import com.star.mengxiang.WebViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The member's medals: each row opens the medal's page; an unlit medal tells how to earn it and
 * leads there.
 */
public class MedalListTest extends AppTest {

	@Test
	public void medalsAreListedAndAnUnlitOneLeadsToEarningIt() throws Exception {
		signIn();
		final MedalListActivity medals = open(MedalListActivity.class);
		idleUntil(() -> medals.medals.size() == 2);
		assertTrue(texts(medals).contains("[Medal 1]"));
		ListView list = (ListView) medals.findViewById(R.id.lvList);
		View first = medals.adapter.getView(0, null, list);
		assertEquals(View.VISIBLE, first.findViewById(R.id.tvLight).getVisibility());
		assertEquals(View.GONE, medals.adapter.getView(1, null, list).findViewById(R.id.tvLight).getVisibility());

		first.findViewById(R.id.tvLight).performClick();
		AlertDialog how = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Invite a friend", shadowOf(how).getMessage().toString());
		how.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent earn = nextStarted(medals);
		assertEquals(dynamicMenuActionActivity.class.getName(), earn.getComponent().getClassName());
		assertEquals("11", earn.getStringExtra("sel_menu_idx"));

		list.performItemClick(first, 0, 0);
		Intent page = nextStarted(medals);
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		assertTrue(page.getStringExtra("page_url").endsWith("mdc_api/html5_medaldetail/0"));
	}
}
