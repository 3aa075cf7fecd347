package org.selrivo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.content.Intent;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.GridView;

import com.star.mengxiang.AppTest;
import com.star.mengxiang.R;
import com.star.mengxiang.upgrade.SendDynamicActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowContentResolver;

/** The picture picker that the circle's post screen opens. */
public class FileSelectorActivityTest extends AppTest {

	/** The device's gallery: the pictures, newest first. */
	public static class Gallery extends ContentProvider {
		static final ArrayList<String> pictures = new ArrayList<String>();

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor rows = new MatrixCursor(projection);
			for (int i = 0; i < pictures.size(); i++) rows.addRow(new Object[] { Long.valueOf(i + 1), pictures.get(i) });
			return rows;
		}

		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	@Test
	public void picturesPickedInTheGalleryGoToTheNewPost() throws Exception {
		Gallery.pictures.clear();
		for (String name : Arrays.asList("b.jpg", "a.jpg")) {
			File file = new File(app().getCacheDir(), name);
			try (FileOutputStream out = new FileOutputStream(file)) { out.write(new byte[] { 1 }); }
			Gallery.pictures.add(file.getPath());
		}
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Gallery());
		FileSelectorActivity picker = open(FileSelectorActivity.class);
		GridView grid = (GridView) picker.findViewById(R.id.gvFiles);
		Button done = (Button) picker.findViewById(R.id.btnDone);
		assertTrue(!done.isEnabled());

		grid.performItemClick(grid.getChildAt(2), 2, 2);
		assertEquals("完成(1/9)", done.getText().toString());
		done.performClick();
		Intent post = nextStarted(picker);
		assertEquals(SendDynamicActivity.class.getName(), post.getComponent().getClassName());
		assertEquals(Arrays.asList(Gallery.pictures.get(1)), post.getStringArrayListExtra("dynamicImages"));
		assertTrue(picker.isFinishing());
	}
}
