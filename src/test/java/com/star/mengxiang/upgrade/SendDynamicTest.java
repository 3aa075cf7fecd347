package com.star.mengxiang.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.star.mengxiang.AppTest;
import com.star.mengxiang.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.selrivo.ApiRequest;
import org.selrivo.items.ActionViewItem;

/**
 * Writing a post for the friends' circle: text alone, or pictures with a description that are
 * uploaded after the post.
 */
public class SendDynamicTest extends AppTest {

	/** Records the circle's broadcasts, as the open circle screen receives them. */
	static List<Intent> listen(String... actions) {
		final List<Intent> heard = new ArrayList<Intent>();
		IntentFilter filter = new IntentFilter();
		for (String action : actions)
			filter.addAction(action);
		LocalBroadcastManager.getInstance(app()).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				heard.add(intent);
			}
		}, filter);
		return heard;
	}

	@Test
	public void textPostIsSentAndTheCircleReloads() throws Exception {
		signIn();
		List<Intent> heard = listen("com.star.mengxiang.action.update.action");
		final SendDynamicActivity writer = open(SendDynamicActivity.class,
				new Intent(app(), SendDynamicActivity.class).putExtra("isOnlyText", true));
		writer.findViewById(R.id.loOption).performClick();
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		writer.textEdit.setText("Hello circle");
		writer.findViewById(R.id.loOption).performClick();
		idleUntil(() -> writer.isFinishing());
		assertEquals(1, heard.size());
		ActionListActivity circle = ActionListTest.circle();
		assertEquals("Hello circle", circle.items.get(0).content);
	}

	@Test
	public void picturePostNeedsPicturesAndUploadsThemAfterThePost() throws Exception {
		signIn();
		SendDynamicActivity empty = open(SendDynamicActivity.class);
		empty.findViewById(R.id.loOption).performClick();
		idleUntil(() -> "请你选择图片".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("请你选择图片", ShadowToast.getTextOfLatestToast());
		// nothing is posted, so no progress dialog is left open
		assertTrue(empty.progressDialog == null || !empty.progressDialog.isShowing());

		File picture = new File(app().getFilesDir(), "photo.jpg");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			out.write(new byte[] { 1, 2, 3 });
		}
		List<Intent> heard = listen("com.star.mengxiang.action.uploading.action", "com.star.mengxiang.action.uploaded.action");
		final SendDynamicActivity writer = open(SendDynamicActivity.class, new Intent(app(), SendDynamicActivity.class)
				.putStringArrayListExtra("dynamicImages", new ArrayList<String>(Arrays.asList(picture.getPath()))));
		assertEquals(2, writer.imagePaths.size());
		writer.descriptionEdit.setText("Two pictures");
		writer.findViewById(R.id.loOption).performClick();
		idleUntil(() -> heard.size() == 2);
		assertEquals(picture.getPath(), heard.get(0).getStringExtra("files"));
		assertEquals("Two pictures", heard.get(0).getStringExtra("content"));
		String dynamicIdx = heard.get(0).getStringExtra("relativeIdx");
		assertEquals(dynamicIdx, heard.get(1).getStringExtra("relativeIdx"));
		assertTrue(heard.get(1).getStringExtra("files").endsWith("_0.jpg"));
		assertTrue(writer.isFinishing());
	}

	@Test
	public void picturesThatFailToUploadLeaveTheCircleShowingThePostAsTheServerHoldsIt() throws Exception {
		signIn();
		final ActionListActivity circle = ActionListTest.circle();
		File picture = new File(app().getFilesDir(), "photo.jpg");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			out.write(new byte[] { 1, 2, 3 });
		}
		List<Intent> heard = listen("com.star.mengxiang.action.uploading.action", "com.star.mengxiang.action.update.action");
		SendDynamicActivity writer = open(SendDynamicActivity.class, new Intent(app(), SendDynamicActivity.class)
				.putStringArrayListExtra("dynamicImages", new ArrayList<String>(Arrays.asList(picture.getPath()))));
		writer.descriptionEdit.setText("Lost pictures");
		// the photo server cannot be reached
		String photoServer = ApiRequest.apiUrl;
		ApiRequest.apiUrl = "http://127.0.0.1:1/ydh_api/";
		try {
			writer.findViewById(R.id.loOption).performClick();
			idleUntil(() -> heard.size() == 2);
		} finally {
			ApiRequest.apiUrl = photoServer;
		}
		// the post's uploading rows are followed by the lists' reload
		assertEquals(2, heard.size());
		assertEquals("com.star.mengxiang.action.update.action", heard.get(1).getAction());
		idleUntil(() -> !circle.getThread_flag() && !circle.items.get(0).isLocal);
		assertEquals("Lost pictures", circle.items.get(0).content);
		for (ActionViewItem item : circle.items)
			assertFalse(item.isLocal);
	}
}
