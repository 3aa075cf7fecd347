package org.selrivo.lock;

/**
 * Ticks once a second, showing timeDiff; at zero it stops the player and sends the query.
 */
class CountdownRunnable implements Runnable {

	final ScreenLockTimeCountActivity owner;

	CountdownRunnable(final ScreenLockTimeCountActivity owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.timeView.setText("" + owner.timeDiff);
		if (owner.timeDiff > 0) {
			owner.timeDiff--;
			owner.handler.postDelayed(this.owner.countdownTask, 1000);
		} else if (owner.timeDiff == 0) {
			if (owner.player != null) {
				owner.player.stop();
			}
			owner.requestQuery();
		}
	}
}
