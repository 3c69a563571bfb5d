package app.measurement;

// Handle of a messenger task queue.
public class OptionCallback {
}
