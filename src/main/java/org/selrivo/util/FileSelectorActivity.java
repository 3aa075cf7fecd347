package org.selrivo.util;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.star.mengxiang.ImageViewActivity;
import com.star.mengxiang.R;
import com.star.mengxiang.upgrade.SendDynamicActivity;

import java.io.File;
import java.util.ArrayList;

import org.selrivo.crop.InternalStorageContentProvider;

/**
 * Picks pictures for a new post from the device's gallery, up to FileContainer.getMaxCount().
 * Tapping a picture picks or unpicks it; the first cell takes a photo instead, which the picture
 * viewer shows (call type 15). Preview shows the picked pictures in the viewer (call type 16),
 * where they can still be unpicked; Done hands the picked paths to the post screen as
 * "dynamicImages".
 */
public class FileSelectorActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private static final int REQUEST_CAMERA = 1;
	private static final int REQUEST_PHOTO_VIEW = 15;
	private static final int REQUEST_PREVIEW = 16;

	private final ArrayList<FileContainer.MyFile> files = new ArrayList<FileContainer.MyFile>();
	private FileAdapter adapter;
	private Button doneButton;
	private Button previewButton;
	private File photoFile;
	private int cellSize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null && savedInstanceState.containsKey("photoFile")) {
			photoFile = new File(savedInstanceState.getString("photoFile"));
		}
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.file_selector_activity);

		findViewById(R.id.btnBack).setOnClickListener(this);
		doneButton = (Button) findViewById(R.id.btnDone);
		doneButton.setOnClickListener(this);
		previewButton = (Button) findViewById(R.id.btnPreview);
		previewButton.setOnClickListener(this);

		cellSize = getResources().getDisplayMetrics().widthPixels / 4;
		loadFiles();
		FileContainer.setFiles(files);

		GridView grid = (GridView) findViewById(R.id.gvFiles);
		adapter = new FileAdapter();
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(this);
		refreshButtons();
	}

	/**
	 * The gallery's pictures, newest first.
	 */
	private void loadFiles() {
		String[] projection = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
				null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor == null) {
			return;
		}
		try {
			while (cursor.moveToNext()) {
				String path = cursor.getString(1);
				if (path != null && new File(path).exists()) {
					files.add(new FileContainer.MyFile(cursor.getLong(0), path));
				}
			}
		} finally {
			cursor.close();
		}
	}

	private void refreshButtons() {
		int count = FileContainer.getSelectedCount();
		doneButton.setEnabled(count > 0);
		previewButton.setEnabled(count > 0);
		doneButton.setText(count == 0 ? "完成" : "完成(" + count + "/" + FileContainer.getMaxCount() + ")");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.btnDone:
			if (FileContainer.getSelectedCount() > 0) {
				Intent intent = new Intent(this, SendDynamicActivity.class);
				intent.putStringArrayListExtra("dynamicImages", FileContainer.getSelectedPaths());
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				finish();
			}
			break;
		case R.id.btnPreview:
			if (FileContainer.getSelectedCount() > 0) {
				Intent intent = new Intent(this, ImageViewActivity.class);
				intent.putExtra("call_type", 16);
				intent.putParcelableArrayListExtra("curLocalFiles", FileContainer.getSelectedFiles());
				startActivityForResult(intent, REQUEST_PREVIEW);
			}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == 0) {
			takePhoto();
			return;
		}
		FileContainer.MyFile file = files.get(position - 1);
		boolean select = !file.isSelected();
		if (select && FileContainer.getSelectedCount() >= FileContainer.getMaxCount()) {
			Toast.makeText(this, String.format("你最多只能选择%d张图片", FileContainer.getMaxCount()),
					Toast.LENGTH_SHORT).show();
			return;
		}
		FileContainer.setSelected(file.getId(), select);
		adapter.notifyDataSetChanged();
		refreshButtons();
	}

	/**
	 * Like the other screens, the camera writes to external storage when it is mounted and
	 * through the internal content provider otherwise.
	 */
	private void takePhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		Uri uri;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			photoFile = new File(Environment.getExternalStorageDirectory(), "mxh_dynamic_" + System.currentTimeMillis() + ".jpg");
			uri = Uri.fromFile(photoFile);
		} else {
			photoFile = new File(getFilesDir(), "mxh_temp.jpg");
			uri = InternalStorageContentProvider.CONTENT_URI;
		}
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		try {
			startActivityForResult(intent, REQUEST_CAMERA);
		} catch (Exception e) {
			Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_CAMERA:
			if (resultCode == RESULT_OK && photoFile != null && photoFile.exists()) {
				Intent intent = new Intent(this, ImageViewActivity.class);
				intent.putExtra("call_type", 15);
				intent.putExtra("image_url", "file://" + photoFile.getPath());
				startActivityForResult(intent, REQUEST_PHOTO_VIEW);
			}
			break;
		case REQUEST_PHOTO_VIEW:
			// The viewer has sent the photo on to the post screen.
			if (resultCode == RESULT_OK) {
				finish();
			}
			break;
		case REQUEST_PREVIEW:
			// OK means the user came back to choose further; otherwise the viewer has sent the
			// pictures on to the post screen.
			if (resultCode == RESULT_OK) {
				adapter.notifyDataSetChanged();
				refreshButtons();
			} else {
				finish();
			}
			break;
		}
	}

	/**
	 * The system may recreate the screen while the camera is open; the photo's path outlives it.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (photoFile != null) {
			outState.putString("photoFile", photoFile.getPath());
		}
	}

	private class FileAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return files.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			return position == 0 ? null : files.get(position - 1);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (position == 0) {
				TextView camera = new TextView(FileSelectorActivity.this);
				camera.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
				camera.setGravity(Gravity.CENTER);
				camera.setText("拍照");
				return camera;
			}
			FrameLayout cell;
			if (convertView instanceof FrameLayout) {
				cell = (FrameLayout) convertView;
			} else {
				cell = new FrameLayout(FileSelectorActivity.this);
				cell.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
				ImageView image = new ImageView(FileSelectorActivity.this);
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				View mark = new View(FileSelectorActivity.this);
				mark.setBackgroundColor(0x8036a701);
				cell.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
			}
			FileContainer.MyFile file = files.get(position - 1);
			ImageLoader2.displayImage(FileSelectorActivity.this, (ImageView) cell.getChildAt(0),
					"file://" + file.getPath(), R.drawable.default_noimage, R.drawable.default_noimage,
					true, cellSize, cellSize);
			cell.getChildAt(1).setVisibility(file.isSelected() ? View.VISIBLE : View.GONE);
			return cell;
		}
	}
}
