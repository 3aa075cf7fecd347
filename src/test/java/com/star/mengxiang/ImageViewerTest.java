package com.star.mengxiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/**
 * The picture viewer: a member's picture, and the pictures of a post being written, one of which is
 * taken out again.
 */
public class ImageViewerTest extends AppTest {

	@Test
	public void membersPictureIsShownUnderTheirName() throws Exception {
		signIn();
		ImageViewActivity viewer = open(ImageViewActivity.class, new Intent().putExtra("call_type", 5)
				.putExtra("memberName", "Friend 10").putExtra("url", "http://b.app-server.example/uploads2/member_10.jpg"));
		assertEquals("Friend 10的图片", ((TextView) viewer.findViewById(R.id.textIndex)).getText().toString());
		assertEquals(1, viewer.gallery.getAdapter().getCount());
		assertEquals(View.INVISIBLE, viewer.findViewById(R.id.btnRight).getVisibility());
	}

	@Test
	public void postsPictureIsTakenOutAndTheRestGoBack() throws Exception {
		signIn();
		ArrayList<String> pictures = new ArrayList<String>(Arrays.asList("file:///sdcard/a.jpg", "file:///sdcard/b.jpg", "file:///sdcard/c.jpg"));
		ImageViewActivity viewer = open(ImageViewActivity.class, new Intent().putExtra("call_type", 17).putExtra("index", 1)
				.putStringArrayListExtra("dynamicImages", pictures));
		assertEquals("2 / 3", ((TextView) viewer.findViewById(R.id.textIndex)).getText().toString());
		assertEquals("删除", ((TextView) viewer.findViewById(R.id.btnRight)).getText().toString());
		viewer.findViewById(R.id.btnRight).performClick();
		assertEquals(2, viewer.gallery.getAdapter().getCount());
		viewer.findViewById(R.id.btnBack).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
		assertEquals(Arrays.asList("/sdcard/a.jpg", "/sdcard/c.jpg"), shadowOf(viewer).getResultIntent().getStringArrayListExtra("dynamicImages"));
		assertTrue(viewer.isFinishing());
	}
}
