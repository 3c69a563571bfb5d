package futures

import java.util.concurrent.CompletableFuture
import java.util.concurrent.CompletionStage
import java.util.concurrent.Executor
import java.util.function.BiConsumer
import java.util.function.Function

/**
 * Static CompletableFuture helpers for Java callers: wrapping a future as a ListenableFuture,
 * chaining an asynchronous step on an executor, and attaching a callback that runs on an executor.
 */
public object Futures {
    @JvmStatic
    public fun listenable(x: CompletableFuture<*>): ListenableFuture = ListenableFuture(x)

    /**
     * fn runs on e only after x succeeds, and the result completes when fn's stage does; if x
     * fails, fn is skipped and the result fails.
     */
    @JvmStatic
    public fun transformAsync(
        x: CompletableFuture<Any?>,
        fn: Function<Any?, CompletionStage<Any?>>,
        e: Executor,
    ): CompletableFuture<Any?> = x.thenComposeAsync(fn, e)

    @JvmStatic
    public fun addCallback(x: CompletableFuture<Any?>, cb: BiConsumer<Any?, Throwable?>, e: Executor) {
        // cb runs on e with (value, null) on success or (null, failure) on failure.
        x.whenCompleteAsync(cb, e)
    }
}

// A future that runs a listener on an executor once done.
public class ListenableFuture(private val x: CompletableFuture<*>) {
    public fun addListener(r: Runnable, e: Executor) {
        // The whenComplete callback runs on the completing thread, or here if x is already done;
        // it only posts r to e.
        x.whenComplete { _, _ -> e.execute(r) }
    }
}
