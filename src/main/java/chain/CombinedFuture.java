/*
 * Stores one completer in a public mutable field.
 */
package chain;

import futures.ResultCompleter;

// Future over a list of futures; its completer is set once.
public class CombinedFuture {
    public ResultCompleter completer;
}
