/*
 * Wraps a CompletableFuture so a resolver can finish it later: getFuture creates the future, hands
 * its completer to the resolver, and returns it. Whichever of set, setException or setCancelled
 * comes first wins.
 */
package concurrent;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

// Completes one future: with a value, a failure, or as cancelled.
public class FutureCompleter {
    private final CompletableFuture<Object> future;

    public FutureCompleter(CompletableFuture<Object> future) {
        this.future = future;
    }

    // A new future whose completer the resolver gets; a resolver that throws fails it.
    public static CompletableFuture<Object> getFuture(FutureResolver resolver) {
        CompletableFuture<Object> future = new CompletableFuture<>();
        try {
            resolver.attachCompleter(new FutureCompleter(future));
        } catch (RuntimeException e) {
            // Only RuntimeExceptions become a failed future; the resolver's return value is
            // discarded.
            future.completeExceptionally(e);
        }
        return future;
    }

    public void set(Object value) {
        future.complete(value);
    }

    public void setException(Throwable failure) {
        future.completeExceptionally(failure);
    }

    public void setCancelled() {
        // false means no interrupt is requested.
        future.cancel(false);
    }

    // Runs the listener on the executor if the future gets cancelled.
    public void addCancellationListener(Runnable listener, Executor executor) {
        // The callback runs on executor after any completion, but only cancellation runs listener;
        // set(x) leaves it unrun.
        future.whenCompleteAsync((v, t) -> {
            if (future.isCancelled()) listener.run();
        }, executor);
    }
}
