package messaging;

// Message codec.
public interface MessageCodec<T> {
}
