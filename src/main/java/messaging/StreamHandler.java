/*
 * Declares how a stream starts, given arguments and an event sink, and how it stops.
 */
package messaging;

public interface StreamHandler {
    void setCallback(Object arguments, EventSink sink);

    void clearCallback();
}
