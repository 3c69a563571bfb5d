/*
 * Wraps a caller's continuation and forwards its context and every result to it unchanged, adding
 * cancel, which turns a cancellation into a failed Result for that same caller.
 */
package coroutine;

import continuation.Resumable;
import java.util.concurrent.CancellationException;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

// A suspended caller's continuation that can be resumed or cancelled.
public class CancellableTask implements Resumable {
    public final Continuation<Object> caller;

    public CancellableTask(Continuation<Object> caller) {
        this.caller = caller;
    }

    @Override
    public CoroutineContext getContext() {
        return caller.getContext();
    }

    @Override
    public void resumeWith(Object result) {
        caller.resumeWith(result);
    }

    // Resumes the caller with a CancellationException (cause, when given, attached).
    public void cancel(Throwable cause) {
        CancellationException e = new CancellationException();
        // initCause(null) is allowed and leaves no cause; on this fresh exception no cause is set
        // yet, so initCause cannot throw.
        e.initCause(cause);
        // createFailure boxes the exception so that resumeWith delivers a failed Result instead of
        // a normal value.
        resumeWith(ResultKt.createFailure(e));
    }
}
