package org.selrivo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.content.Intent;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.GridView;

import com.star.mengxiang.AppTest;
import com.star.mengxiang.ImageViewActivity;
import com.star.mengxiang.R;
import com.star.mengxiang.upgrade.SendDynamicActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;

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

	@Test
	public void aPhotoTakenWhileThePickerWasRecreatedIsShown() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ActivityController<FileSelectorActivity> picker = Robolectric.buildActivity(FileSelectorActivity.class).setup();
		GridView grid = (GridView) picker.get().findViewById(R.id.gvFiles);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Intent camera = nextStarted(picker.get());
		// the system drops the picker while the camera is open and makes it again on return
		picker.recreate();
		File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		try (FileOutputStream out = new FileOutputStream(photo)) { out.write(new byte[] { 1 }); }
		shadowOf(picker.get()).receiveResult(camera, Activity.RESULT_OK, null);
		Intent viewer = nextStarted(picker.get());
		assertEquals(ImageViewActivity.class.getName(), viewer.getComponent().getClassName());
		assertEquals(15, viewer.getIntExtra("call_type", 0));
		assertEquals("file://" + photo.getPath(), viewer.getStringExtra("image_url"));
	}
}
