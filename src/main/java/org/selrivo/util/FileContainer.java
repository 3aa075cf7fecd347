package org.selrivo.util;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The local pictures offered by FileSelectorActivity and which of them the user has picked, shared
 * with the picture viewer. At most 9 pictures go with a post; imageCount is the number the post
 * already holds, so getMaxCount is what is left to pick.
 */
public class FileContainer {

	private static final int MAX_IMAGES = 9;

	public static int imageCount = 0;

	private static final LinkedHashMap<Long, MyFile> files = new LinkedHashMap<Long, MyFile>();
	private static final ArrayList<Long> selectedIds = new ArrayList<Long>();

	public static int getMaxCount() {
		return MAX_IMAGES - imageCount;
	}

	public static int getSelectedCount() {
		return selectedIds.size();
	}

	/**
	 * Picks or unpicks a picture; picked pictures keep the order in which they were picked.
	 */
	public static void setSelected(long id, boolean selected) {
		Long key = Long.valueOf(id);
		MyFile file = files.get(key);
		if (file != null) {
			file.setSelected(selected);
		}
		selectedIds.remove(key);
		if (selected) {
			selectedIds.add(key);
		}
	}

	public static ArrayList<String> getSelectedPaths() {
		ArrayList<String> paths = new ArrayList<String>();
		for (Long id : selectedIds) {
			MyFile file = files.get(id);
			if (file != null) {
				paths.add(file.getPath());
			}
		}
		return paths;
	}

	static ArrayList<MyFile> getSelectedFiles() {
		ArrayList<MyFile> list = new ArrayList<MyFile>();
		for (Long id : selectedIds) {
			MyFile file = files.get(id);
			if (file != null) {
				list.add(file);
			}
		}
		return list;
	}

	/**
	 * Starts a new choice over the given pictures, none picked.
	 */
	static void setFiles(ArrayList<MyFile> list) {
		files.clear();
		selectedIds.clear();
		for (MyFile file : list) {
			file.setSelected(false);
			files.put(Long.valueOf(file.getId()), file);
		}
	}

	public static class MyFile implements Parcelable {

		private final long id;
		private final String path;
		private boolean selected;

		MyFile(long id, String path) {
			this.id = id;
			this.path = path;
		}

		public long getId() {
			return id;
		}

		public String getPath() {
			return path;
		}

		public boolean isSelected() {
			return selected;
		}

		public void setSelected(boolean selected) {
			this.selected = selected;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeLong(id);
			dest.writeString(path);
			dest.writeInt(selected ? 1 : 0);
		}

		public static final Parcelable.Creator<MyFile> CREATOR = new Parcelable.Creator<MyFile>() {
			@Override
			public MyFile createFromParcel(Parcel source) {
				MyFile file = new MyFile(source.readLong(), source.readString());
				file.selected = source.readInt() == 1;
				return file;
			}

			@Override
			public MyFile[] newArray(int size) {
				return new MyFile[size];
			}
		};
	}
}
