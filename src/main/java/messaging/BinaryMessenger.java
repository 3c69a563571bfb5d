/*
 * Declares the channel messaging contract: sends with or without a reply, handler registration
 * with or without a task queue, task queue creation, and a listener setter.
 */
package messaging;

import app.measurement.OptionCallback;
import app.pipeline.MultiTaskCallback;
import java.nio.ByteBuffer;

// Sends messages to named channels and registers the handlers that answer them.
public interface BinaryMessenger {
    void publish(String channel, ByteBuffer message);

    void publishWithCallback(String channel, ByteBuffer message, ReplyCallback callback);

    void subscribe(String channel, MessageHandler handler);

    void subscribeWith(String channel, MessageHandler handler, OptionCallback taskQueue);

    OptionCallback request();

    void setListener(MultiTaskCallback engineTaskQueue);
}
