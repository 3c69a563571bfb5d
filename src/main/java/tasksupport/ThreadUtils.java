/*
 * Builds tasks that are complete from the start, for code that expects a Task.
 */
package tasksupport;

import com.google.android.gms.tasks.Task;
import tasks.TaskImpl;

public final class ThreadUtils {
    // An already completed task with that result.
    public static <T> Task<T> forResult(T result) {
        TaskImpl<T> t = new TaskImpl<>();
        // The task is new, so this first set always wins.
        t.trySetResult(result);
        return t;
    }
}
