package messaging;

// Options for a new task queue; none are set.
public class QueueOptions {
}
