package org.selrivo.crop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.star.mengxiang.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crop screen. Reads the image at "image-path", lets the user move and size a frame of the ratio
 * aspectX:aspectY over it, and writes the framed part as JPEG to "dest-path". The result carries
 * the written path as "image-path". With "originalEnabled" the whole image can be kept instead of
 * a part; with "scale" the image is first scaled down to fit the screen.
 */
public class CropImage extends Activity implements View.OnClickListener {

	private String destPath;
	private Bitmap bitmap;
	private CropView cropView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cropimage);

		Intent intent = getIntent();
		String imagePath = intent.getStringExtra("image-path");
		destPath = intent.getStringExtra("dest-path");
		boolean scale = intent.getBooleanExtra("scale", false);
		int aspectX = intent.getIntExtra("aspectX", 0);
		int aspectY = intent.getIntExtra("aspectY", 0);
		boolean originalEnabled = intent.getBooleanExtra("originalEnabled", false);

		if (imagePath != null) {
			bitmap = loadBitmap(imagePath, scale);
		}
		if (bitmap == null || destPath == null) {
			Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
			setResult(RESULT_CANCELED);
			finish();
			return;
		}

		cropView = new CropView(this, bitmap, aspectX, aspectY);
		((FrameLayout) findViewById(R.id.cropArea)).addView(cropView);

		findViewById(R.id.btnCancel).setOnClickListener(this);
		findViewById(R.id.btnSave).setOnClickListener(this);
		View originalButton = findViewById(R.id.btnOriginal);
		originalButton.setOnClickListener(this);
		originalButton.setVisibility(originalEnabled ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnCancel:
			setResult(RESULT_CANCELED);
			finish();
			break;
		case R.id.btnOriginal:
			saveAndFinish(bitmap);
			break;
		case R.id.btnSave:
			Rect r = cropView.getCropRect();
			saveAndFinish(Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height()));
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
	}

	private void saveAndFinish(Bitmap output) {
		File file = new File(destPath);
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			output.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
			setResult(RESULT_CANCELED);
			finish();
			return;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}

		Intent data = new Intent();
		data.putExtra("image-path", destPath);
		setResult(RESULT_OK, data);
		finish();
	}

	/**
	 * Decodes the file; with scale the image is sampled down until it is no larger than the
	 * screen's longer side.
	 */
	private Bitmap loadBitmap(String path, boolean scale) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		if (scale) {
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			DisplayMetrics dm = getResources().getDisplayMetrics();
			int maxSide = Math.max(dm.widthPixels, dm.heightPixels);
			int side = Math.max(options.outWidth, options.outHeight);
			int sample = 1;
			while (maxSide > 0 && side / (sample * 2) >= maxSide) {
				sample *= 2;
			}
			options.inJustDecodeBounds = false;
			options.inSampleSize = sample;
		}
		try {
			return BitmapFactory.decodeFile(path, options);
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	/**
	 * Shows the image fitted in the view with the crop frame over it. Dragging inside the frame
	 * moves it; dragging a corner sizes it, keeping the ratio when one is given.
	 */
	private static class CropView extends View {

		private static final int NONE = 0;
		private static final int MOVE = 1;
		private static final int RESIZE = 2;

		private final Bitmap bitmap;
		private final int aspectX;
		private final int aspectY;
		private final float density;

		private final RectF imageRect = new RectF();
		private final RectF cropRect = new RectF();
		private final Paint shadePaint = new Paint();
		private final Paint framePaint = new Paint();

		private float scale = 1f;
		private int mode = NONE;
		private float lastX, lastY;
		private float anchorX, anchorY;

		CropView(Context context, Bitmap bitmap, int aspectX, int aspectY) {
			super(context);
			this.bitmap = bitmap;
			this.aspectX = aspectX;
			this.aspectY = aspectY;
			density = context.getResources().getDisplayMetrics().density;
			shadePaint.setColor(0x99000000);
			framePaint.setColor(Color.WHITE);
			framePaint.setStyle(Paint.Style.STROKE);
			framePaint.setStrokeWidth(2 * density);
			framePaint.setAntiAlias(true);
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			super.onSizeChanged(w, h, oldw, oldh);
			scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
			float iw = bitmap.getWidth() * scale;
			float ih = bitmap.getHeight() * scale;
			imageRect.set((w - iw) / 2, (h - ih) / 2, (w + iw) / 2, (h + ih) / 2);

			float cw = iw * 0.8f;
			float ch = ih * 0.8f;
			if (aspectX > 0 && aspectY > 0) {
				if (cw * aspectY / aspectX <= ch) {
					ch = cw * aspectY / aspectX;
				} else {
					cw = ch * aspectX / aspectY;
				}
			}
			cropRect.set(imageRect.centerX() - cw / 2, imageRect.centerY() - ch / 2,
					imageRect.centerX() + cw / 2, imageRect.centerY() + ch / 2);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			canvas.drawBitmap(bitmap, null, imageRect, null);
			canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, cropRect.top, shadePaint);
			canvas.drawRect(imageRect.left, cropRect.bottom, imageRect.right, imageRect.bottom, shadePaint);
			canvas.drawRect(imageRect.left, cropRect.top, cropRect.left, cropRect.bottom, shadePaint);
			canvas.drawRect(cropRect.right, cropRect.top, imageRect.right, cropRect.bottom, shadePaint);
			canvas.drawRect(cropRect, framePaint);
			float handle = 6 * density;
			canvas.drawCircle(cropRect.left, cropRect.top, handle, framePaint);
			canvas.drawCircle(cropRect.right, cropRect.top, handle, framePaint);
			canvas.drawCircle(cropRect.left, cropRect.bottom, handle, framePaint);
			canvas.drawCircle(cropRect.right, cropRect.bottom, handle, framePaint);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			float x = event.getX();
			float y = event.getY();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				float reach = 24 * density;
				if (near(x, y, cropRect.left, cropRect.top, reach)) {
					startResize(cropRect.right, cropRect.bottom);
				} else if (near(x, y, cropRect.right, cropRect.top, reach)) {
					startResize(cropRect.left, cropRect.bottom);
				} else if (near(x, y, cropRect.left, cropRect.bottom, reach)) {
					startResize(cropRect.right, cropRect.top);
				} else if (near(x, y, cropRect.right, cropRect.bottom, reach)) {
					startResize(cropRect.left, cropRect.top);
				} else if (cropRect.contains(x, y)) {
					mode = MOVE;
				} else {
					mode = NONE;
				}
				lastX = x;
				lastY = y;
				return true;
			case MotionEvent.ACTION_MOVE:
				if (mode == MOVE) {
					float dx = Math.max(imageRect.left - cropRect.left, Math.min(x - lastX, imageRect.right - cropRect.right));
					float dy = Math.max(imageRect.top - cropRect.top, Math.min(y - lastY, imageRect.bottom - cropRect.bottom));
					cropRect.offset(dx, dy);
					invalidate();
				} else if (mode == RESIZE) {
					resizeTo(x, y);
					invalidate();
				}
				lastX = x;
				lastY = y;
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mode = NONE;
				return true;
			}
			return super.onTouchEvent(event);
		}

		private boolean near(float x, float y, float px, float py, float reach) {
			return Math.abs(x - px) <= reach && Math.abs(y - py) <= reach;
		}

		private void startResize(float ax, float ay) {
			mode = RESIZE;
			anchorX = ax;
			anchorY = ay;
		}

		/**
		 * Moves the dragged corner to (x, y), the opposite corner staying put, within the image
		 * and no smaller than 48dp.
		 */
		private void resizeTo(float x, float y) {
			float dirX = x < anchorX ? -1 : 1;
			float dirY = y < anchorY ? -1 : 1;
			float maxW = dirX < 0 ? anchorX - imageRect.left : imageRect.right - anchorX;
			float maxH = dirY < 0 ? anchorY - imageRect.top : imageRect.bottom - anchorY;
			float min = 48 * density;
			float w = Math.max(min, Math.min(Math.abs(x - anchorX), maxW));
			float h = Math.max(min, Math.min(Math.abs(y - anchorY), maxH));
			if (aspectX > 0 && aspectY > 0) {
				float ratio = (float) aspectY / aspectX;
				if (w * ratio > h) {
					h = w * ratio;
				} else {
					w = h / ratio;
				}
				if (w > maxW) {
					w = maxW;
					h = w * ratio;
				}
				if (h > maxH) {
					h = maxH;
					w = h / ratio;
				}
			} else {
				w = Math.min(w, maxW);
				h = Math.min(h, maxH);
			}
			float left = dirX < 0 ? anchorX - w : anchorX;
			float top = dirY < 0 ? anchorY - h : anchorY;
			cropRect.set(left, top, left + w, top + h);
		}

		/**
		 * The frame in bitmap pixels, kept inside the bitmap.
		 */
		Rect getCropRect() {
			int left = Math.max(0, Math.round((cropRect.left - imageRect.left) / scale));
			int top = Math.max(0, Math.round((cropRect.top - imageRect.top) / scale));
			int right = Math.min(bitmap.getWidth(), Math.round((cropRect.right - imageRect.left) / scale));
			int bottom = Math.min(bitmap.getHeight(), Math.round((cropRect.bottom - imageRect.top) / scale));
			return new Rect(left, top, Math.max(left + 1, right), Math.max(top + 1, bottom));
		}
	}
}
