package futures;

// Completer handle of a future.
public class ResultCompleter {
}
