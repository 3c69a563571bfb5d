/*
 * Keeps the current EventSink in a nested mutable state object, which is null until set.
 */
package streams;

import messaging.EventSink;

public class StreamBridge {
    public final State state = new State();

    public static class State {
        public EventSink eventSink;
    }
}
