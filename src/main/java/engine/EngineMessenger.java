/*
 * Routes raw ByteBuffer messages by channel name through a HashMap of handlers that subscribeWith
 * fills; publishWithCallback looks up the channel and passes the message and the reply callback
 * straight to its handler.
 */
package engine;

import app.measurement.OptionCallback;
import app.pipeline.MultiTaskCallback;
import java.nio.ByteBuffer;
import java.util.HashMap;
import messaging.MessageHandler;
import messaging.QueueOptions;
import messaging.ReplyCallback;

// Delivers each message to the handler subscribed to its channel, on the calling thread; a channel
// without a handler replies null.
public class EngineMessenger {
    final HashMap<String, MessageHandler> handlers = new HashMap<>();
    public MultiTaskCallback listener;

    public void publishWithCallback(String channel, ByteBuffer message, ReplyCallback callback) {
        MessageHandler h = handlers.get(channel);
        // The handler gets the callback exactly as given, possibly null, and is responsible for
        // replying itself.
        if (h != null) h.onMessage(message, callback);
        else if (callback != null) callback.reply(null);
    }

    // A null handler unsubscribes the channel.
    public void subscribeWith(String channel, MessageHandler handler, OptionCallback taskQueue) {
        // A later subscription to the same channel replaces the earlier handler; the taskQueue
        // argument is not stored.
        handlers.put(channel, handler);
    }

    public OptionCallback newTaskQueue(QueueOptions options) {
        // Returns a fresh OptionCallback on each call; the options are not read.
        return new OptionCallback();
    }
}
