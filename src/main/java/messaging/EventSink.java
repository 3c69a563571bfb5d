package messaging;

// Sink of a stream's events.
public interface EventSink {
}
