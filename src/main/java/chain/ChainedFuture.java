/*
 * Exposes a mutable completer field and no other state.
 */
package chain;

import futures.ResultCompleter;

// Future built by chaining; its completer is set once.
public class ChainedFuture {
    public ResultCompleter completer;
}
