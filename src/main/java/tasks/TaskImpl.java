/*
 * A Task whose three setters compete to complete it once, with every read and write synchronized
 * on the instance, so one writer wins even across threads.
 */
package tasks;

import com.google.android.gms.tasks.Task;

// A Task its producer completes once: with a result, an exception, or as cancelled.
public class TaskImpl<T> extends Task<T> {
    private boolean complete, canceled;
    private T result;
    private Exception exception;

    public synchronized boolean trySetResult(T r) {
        // First writer wins: any later trySet call returns false and changes nothing.
        if (complete) return false;
        result = r;
        return complete = true;
    }

    public synchronized boolean trySetException(Exception e) {
        if (complete) return false;
        exception = e;
        return complete = true;
    }

    public synchronized boolean trySetCanceled() {
        if (complete) return false;
        // A cancelled task keeps both result and exception null.
        return complete = canceled = true;
    }

    @Override
    public synchronized boolean isComplete() {
        return complete;
    }

    @Override
    public synchronized boolean isSuccessful() {
        // Success needs completion with no cancel and no exception, so trySetException(null) also
        // counts as success.
        return complete && !canceled && exception == null;
    }

    @Override
    public synchronized boolean isCanceled() {
        return canceled;
    }

    @Override
    public synchronized T getResult() {
        // Returns null while incomplete or after a failure instead of throwing.
        return result;
    }

    @Override
    public synchronized Exception getException() {
        return exception;
    }
}
