/*
 * Lets a CompletableFuture act as a job: completion handlers receive the failure or null, and
 * getCompleted reads the value without blocking.
 */
package jobs

import java.util.concurrent.CompletableFuture

public fun interface CompletionHandler {
    // `cause` is null on success, else the failure or CancellationException.
    public fun invoke(cause: Throwable?)
}

public interface JobHandle {
    // Calls the handler once the job has ended (at once if it already has).
    public fun onCompletion(onCancelling: Boolean, invokeImmediately: Boolean, handler: CompletionHandler)

    public fun getCompleted(): Any?
}

// A job with a deferred result.
public class DeferredJob : CompletableFuture<Any?>(), JobHandle {
    override fun onCompletion(onCancelling: Boolean, invokeImmediately: Boolean, handler: CompletionHandler) {
        // whenComplete runs the handler at once if the future is already done; both boolean flags
        // are ignored, and after cancel the cause is a CancellationException.
        whenComplete { _, t -> handler.invoke(t) }
    }

    /**
     * getNow gives null while the future is not done, and throws if it failed or was cancelled.
     */
    override fun getCompleted(): Any? = getNow(null)
}
