package com.star.mengxiang;

/**
 * Scrolls the chat list to its last row, the adapter count minus one.
 */
class ChattingScrollRunnable implements Runnable {
	final chattingActivity activity;
	ChattingScrollRunnable(chattingActivity activity) 
	{
		this.activity=activity;
	}

	public void run() {//防止更新显示后listView不是最后一个项目
		activity.chatListView.setSelection(activity.chatAdapter.getCount() - 1);
	}
}
