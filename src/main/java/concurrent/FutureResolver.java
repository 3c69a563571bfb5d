/*
 * Receives a completer to finish its future later.
 */
package concurrent;

// Gets the completer of a new future and returns a label for it.
public interface FutureResolver {
    Object attachCompleter(FutureCompleter completer);
}
