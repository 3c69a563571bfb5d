/*
 * Executors and a thread check for Android: the shared common pool, an executor that posts to the
 * main thread through a new Handler on each call, so work runs later even when posted from the
 * main thread, and a main-thread assertion.
 */
package threads

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.ForkJoinPool

public object ThreadUtils {
    /**
     * Returns the same process-wide pool on every call.
     */
    @JvmStatic
    public fun defaultExecutor(): Executor = ForkJoinPool.commonPool()

    // Runs on the main thread.
    @JvmStatic
    public fun mainThreadExecutor(): Executor = Executor { Handler(Looper.getMainLooper()).post(it) }

    /**
     * check throws IllegalStateException with this message when called off the main thread.
     */
    @JvmStatic
    public fun checkMainThread(): Unit = check(Looper.getMainLooper().isCurrentThread) { "Not in application's main thread" }
}
