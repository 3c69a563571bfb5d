/*
 * Static helper that lets Java code build a failed Kotlin Result without calling kotlin.Result
 * directly.
 */
package coroutineutil;

import kotlin.ResultKt;

public final class CoroutineUtils {
    // A Kotlin Result failure holding e, for Continuation.resumeWith.
    public static Object createFailure(Throwable e) {
        return ResultKt.createFailure(e);
    }
}
