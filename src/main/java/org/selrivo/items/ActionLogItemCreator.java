package org.selrivo.items;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds ActionLogItem objects from a Parcel.
 */
class ActionLogItemCreator implements Parcelable.Creator {

	//==========================Parcelable.Creator接口定义==========================

	@Override
	public Object createFromParcel(Parcel source) {
		return readItem(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newItemArray(size);
	}

	//==========================自定义函数==========================

	/**
	 * 读取数据的方法
	 * @param source 原始对象的数据
	 * @return 读取到的对象
	 */
	public ActionLogItem readItem(Parcel source) {
		ActionLogItem item = new ActionLogItem();

		// 【注意】这里要和写入时的数据顺序一致
		item.setLogIdx(source.readString());		// logIdx
		item.setActionIdx(source.readString());		// actionIdx
		item.setMemberIdx(source.readString());		// memberIdx
		item.setMemberName(source.readString());	// memberName
		item.setToMemberIdx(source.readString());	// toMemberIdx
		item.setToMemberName(source.readString());	// toMemberName
		item.setType(source.readString());			// type
		item.setLogDate(source.readString());		// logDate
		item.setContent(source.readString());		// content

		return item;
	}

	/**
	 * 创建对象数组的方法
	 * @param size 创建的对象个数
	 * @return 创建的对象数组
	 */
	public ActionLogItem[] newItemArray(int size) {
		// Returns an array of nulls of the given size, as Parcelable.Creator requires.
		return new ActionLogItem[size];
	}
}
