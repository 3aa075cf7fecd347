/*
 * Handler that reads type, state and content from a message's data Bundle and, only for type 853
 * with state 0, passes the content to the receiver's handleChatResult; nothing happens when the
 * receiver has no context.
 */
package org.selrivo.jpush;

import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler {
    final PushIgtReceiver receiver;

    MessageHandler(PushIgtReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void handleMessage(Message msg) {
        int type = msg.getData().getInt("type");
        int state = msg.getData().getInt("state");
        String content = msg.getData().getString("content");
        if (receiver.context == null) return;

        switch (type) {
            case 853:
                if (state == 1) break;
                if (state == 2) break;
                if (state == 0) receiver.handleChatResult(content);
                break;
        }
    }
}
