package org.selrivo.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.star.mengxiang.AppTest;
import com.star.mengxiang.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The crop screen the picture screens open: a frame over the picture, the framed part saved. */
public class CropImageTest extends AppTest {

	static void drag(View view, float fromX, float fromY, float toX, float toY) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, toX, toY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, toY, 0));
	}

	@Test
	public void theFramedPartIsSavedSquareAndReturned() throws Exception {
		File picture = new File(app().getCacheDir(), "photo.png"), cropped = new File(app().getCacheDir(), "out/crop.jpg");
		Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.RED);
		for (int x = 0; x < 100; x++)
			for (int y = 0; y < 100; y++) photo.setPixel(x, y, Color.BLUE);
		try (FileOutputStream out = new FileOutputStream(picture)) {
			photo.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Intent intent = new Intent().putExtra("image-path", picture.getPath()).putExtra("dest-path", cropped.getPath())
			.putExtra("aspectX", 1).putExtra("aspectY", 1);
		CropImage crop = open(CropImage.class, intent);
		assertEquals(View.GONE, crop.findViewById(R.id.btnOriginal).getVisibility());
		View frame = ((FrameLayout) crop.findViewById(R.id.cropArea)).getChildAt(0);
		// the square frame (80% of the picture's height) starts in the middle, across both halves,
		// and is dragged to the left edge, over the blue half
		drag(frame, frame.getWidth() / 2f, frame.getHeight() / 2f, frame.getWidth() / 2f - frame.getWidth(), frame.getHeight() / 2f);
		crop.findViewById(R.id.btnSave).performClick();

		assertTrue(crop.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
		assertEquals(cropped.getPath(), shadowOf(crop).getResultIntent().getStringExtra("image-path"));
		Bitmap saved = BitmapFactory.decodeFile(cropped.getPath());
		assertEquals(80, saved.getWidth(), 1);
		assertEquals(saved.getWidth(), saved.getHeight());
		int right = saved.getPixel(saved.getWidth() - 3, saved.getHeight() / 2);
		assertTrue(Integer.toHexString(right), Color.blue(right) > 200 && Color.red(right) < 60);
	}

	@Test
	public void withoutAPlaceToSaveTheCropNothingIsCroppedOrReturned() throws Exception {
		File picture = new File(app().getCacheDir(), "photo.png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		CropImage crop = open(CropImage.class, new Intent().putExtra("image-path", picture.getPath()));
		assertEquals("图片读取失败", ShadowToast.getTextOfLatestToast());
		assertTrue(crop.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
	}
}
