/*
 * Bridges CompletableFuture into PendingValue: wrap mirrors a future's outcome, ImmediateFuture
 * starts out failed, and AsyncTransform declares a step from any input to a PendingValue.
 */
package futures

import listenable.PendingValue
import java.util.concurrent.CompletableFuture

public interface AsyncTransform {
    public fun apply(input: Any?): PendingValue
}

public object FutureSupport {
    // A chainable PendingValue that completes as the future does.
    @JvmStatic
    public fun wrap(future: CompletableFuture<Any?>): PendingValue {
        val value = PendingValue()
        // If future is already done, this callback runs at once on the current thread, so value is
        // complete before wrap returns.
        future.whenComplete { v, t -> if (t == null) value.complete(v) else value.completeExceptionally(t) }
        return value
    }
}

// An already completed future; kind 1 (the only kind used) holds a failure.
public class ImmediateFuture(kind: Int, failure: Exception) : PendingValue() {
    init {
        // The failure is set in the constructor, so listeners added later run right away.
        completeExceptionally(failure)
    }
}
