package priority

// Event priority levels; the declaration order is the order batches are topped up in.
public enum class Priority { HIGH, DEFAULT, LOW }
