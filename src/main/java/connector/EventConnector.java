package connector;

// Connector that analytics events pass through.
public interface EventConnector {
}
