// Stand-in for Baidu map SDK's PopupClickListener (com.baidu.mapapi.map): a tap on a shown popup.
package com.baidu.mapapi.map;

public interface PopupClickListener {
	void onClickedPopup(int index);
}
