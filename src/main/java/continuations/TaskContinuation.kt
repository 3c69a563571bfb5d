/*
 * Functional interface called with a finished Task of any result type; its return value is
 * untyped.
 */
package continuations

import com.google.android.gms.tasks.Task

// Runs after a Task ends and returns a value.
public fun interface TaskContinuation {
    public fun afterTask(task: Task<*>): Any?
}
