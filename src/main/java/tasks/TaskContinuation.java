/*
 * Declares a step that takes app settings and returns a Task.
 */
package tasks;

import com.google.android.gms.tasks.Task;

public interface TaskContinuation {
    Task sendCachedReports(Object appSettings);
}
