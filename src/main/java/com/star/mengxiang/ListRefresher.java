/*
 * Replays the host activity's current entry by passing its currentIndex to playItem each time run
 * is called.
 */
package com.star.mengxiang;

class ListRefresher implements Runnable {

	final Gushi1MessageHandler host;

	ListRefresher(Gushi1MessageHandler host) {
		this.host = host;
	}

	@Override
	public void run() {
		this.host.activity.playItem(this.host.activity.currentIndex);
	}
}
