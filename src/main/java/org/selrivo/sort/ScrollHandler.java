package org.selrivo.sort;

import android.os.Handler;
import android.os.Message;

class ScrollHandler extends Handler {
    final FastScroller scroller;

    ScrollHandler(FastScroller scroller) {
		super();
		this.scroller = scroller;
	}

	@Override
    public void handleMessage(Message m) {
        super.handleMessage(m);

        switch (scroller.state) {
            case FastScroller.STATE_FADE_IN:
                scroller.fadeProgress += 0.2 * (1f - scroller.fadeProgress);
                if (scroller.fadeProgress > 0.9) {
                    scroller.fadeProgress = 1f;
                    scroller.setState(FastScroller.STATE_VISIBLE);
                }

                scroller.listView.invalidate();
                scroller.scheduleFrame(10);
                break;

            case FastScroller.STATE_VISIBLE:
            	scroller.setState(FastScroller.STATE_FADE_OUT);
            	break;

            case FastScroller.STATE_FADE_OUT:
                scroller.fadeProgress -= 0.2 * scroller.fadeProgress;
                if (scroller.fadeProgress < 0.1) {
                    scroller.fadeProgress = 0f;
                    scroller.setState(FastScroller.STATE_HIDDEN);
                }

                scroller.listView.invalidate();
                scroller.scheduleFrame(10);
                break;
        }
    }
}
