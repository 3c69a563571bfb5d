package e4

public typealias g_2 = messaging.BinaryMessenger

// Message codec.
public interface n_2<T>
