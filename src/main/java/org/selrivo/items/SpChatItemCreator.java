/*
 * Rebuilds SpChatItem objects from an Android Parcel for the Parcelable mechanism.
 * createFromParcel delegates to readItem, which reads twelve values in a fixed order and assigns
 * them straight to package-visible fields. newArray returns a SpChatItem array of the requested
 * size with null slots.
 */
package org.selrivo.items;

import android.os.Parcel;
import android.os.Parcelable;

class SpChatItemCreator implements Parcelable.Creator {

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
	public SpChatItem readItem(Parcel source) {
		SpChatItem item = new SpChatItem();

		// 【注意】这里要和写入时的数据顺序一致
		item.groupIdx = source.readString();
		item.msgIdx = source.readString();
		item.senderIdx = source.readString();
		item.alias = source.readString();
		item.msgType = source.readInt();
		item.productIdx = source.readString();
		item.msgContent = source.readString();
		item.msgDate = source.readString();
		item.memberAge = source.readString();
		// The value travels as an int. A written 0 reads back as isMale true and any other value
		// as false, so the writer must use the same encoding.
		item.isMale = source.readInt() == 0;
		item.curAddr = source.readString();
		item.bgcolor = source.readString();

		return item;
	}

	/**
	 * 创建对象数组的方法
	 * @param size 创建的对象个数
	 * @return 创建的对象数组
	 */
	public SpChatItem[] newItemArray(int size) {
		return new SpChatItem[size];
	}
}
