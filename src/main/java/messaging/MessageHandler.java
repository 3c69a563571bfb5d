/*
 * Declares the receiver of one channel message, which gets the bytes and a reply callback.
 */
package messaging;

import java.nio.ByteBuffer;

public interface MessageHandler {
    void onMessage(ByteBuffer message, ReplyCallback reply);
}
