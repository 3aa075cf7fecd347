package com.star.mengxiang;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.star.mengxiang.upgrade.dynamicMenuActionActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Values one screen writes and another reads, under one name. */
public class ValuesBetweenScreensTest extends AppTest {

	// the screens that reload the advert lists leave both tabs loadable: the record tab loads its page too
	// (the member has read the document, advert 2, which the records hold and the adverts no longer)
	static void bothTabsLoad(Activity opener) throws Exception {
		tinghekanActivity adverts = open(tinghekanActivity.class, waitForNext(opener));
		settle();
		assertEquals(1, adverts.adAdapter.getCount());
		assertEquals(1, adverts.recordAdapter.getCount());
	}

	static void readDocument() throws Exception {
		app().firstParam = "2";
		request(15, null);
	}

	@Test
	public void advertMenuLoadsBothTabs() throws Exception {
		signIn();
		readDocument();
		bothTabsLoad(open(dynamicMenuActionActivity.class, new Intent(app(), dynamicMenuActionActivity.class).putExtra("sel_menu_idx", "10")));
	}

	@Test
	public void advertLinkLoadsBothTabs() throws Exception {
		signIn();
		readDocument();
		bothTabsLoad(open(nextActionActivity.class, new Intent().putExtra("linkType", "10").putExtra("linkValue", "11")));
	}

	@Test
	public void leavingTheVideoLoadsBothTabs() throws Exception {
		signIn();
		readDocument();
		shipinActivity video = open(shipinActivity.class, new Intent().putExtra("call_type", 2)
				.putExtra("url", "http://b.app-server.example/uploads/video_1.mp4").putExtra("title", "Advert 1").putExtra("scanIdx", "1"));
		video.findViewById(R.id.btnBack).performClick();
		bothTabsLoad(video);
	}

	@Test
	public void homeBackgroundPhotoIsCroppedToTheScreen() throws Exception {
		signIn();
		dynamicMenuActionActivity menu = open(dynamicMenuActionActivity.class, new Intent(app(), dynamicMenuActionActivity.class).putExtra("sel_menu_idx", "310"));
		shadowOf(menu).receiveResult(nextStarted(menu), Activity.RESULT_OK, new Intent().putExtra("selected", 1000));
		shadowOf(menu).receiveResult(nextStarted(menu), Activity.RESULT_OK, new Intent());
		Intent crop = nextStarted(menu);
		assertEquals(app().screenWidth, crop.getIntExtra("aspectX", 0));
		assertEquals(app().screenHeight, crop.getIntExtra("aspectY", 0));
	}

	@Test
	public void renamedGroupTitlesItsChat() throws Exception {
		signIn();
		final createGroupActivity group = open(createGroupActivity.class, new Intent().putExtra("maxCount", 10));
		idleUntil(() -> group.filteredContacts.size() == 2);
		((ListView) group.findViewById(R.id.lvList)).performItemClick(null, 0, 0);
		group.findViewById(R.id.loOption).performClick();
		chattingActivity chat = open(chattingActivity.class, waitForNext(group));
		chat.findViewById(R.id.loOption).performClick();
		Intent members = waitForNext(chat);
		editGroupActivity edit = open(editGroupActivity.class, members);
		edit.findViewById(R.id.loName).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.etValue)).setText("Team");
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idleUntil(() -> "修改成功！".equals(ShadowToast.getTextOfLatestToast()));
		edit.findViewById(R.id.btnBack).performClick();
		shadowOf(chat).receiveResult(members, shadowOf(edit).getResultCode(), null);
		assertEquals("Team（2人）", ((TextView) chat.findViewById(R.id.tvTitle)).getText().toString());
	}
}
