/*
 * Runs on the given Looper and passes each incoming Message to MessageReceiver.dispatch, together
 * with the receiver it was built with.
 */
package unnamed;

import android.os.Looper;
import android.os.Message;

public final class MessageHandler extends BaseHandler {
    public final MessageReceiver receiver;

    public MessageHandler(MessageReceiver receiver, Looper looper) {
        super(looper);
        this.receiver = receiver;
    }

    @Override
    public final void handleMessage(Message message) {
        MessageReceiver.dispatch(this.receiver, message);
    }
}
