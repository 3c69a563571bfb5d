/*
 * Copies a finished Task's outcome into an OutcomeSink, either with the result or with success
 * alone.
 */
package tasks

import com.google.android.gms.tasks.Task
import results.OutcomeSink

// Passes a finished Task to a sink.
public object TaskBridge {
    // Its result, else its failure.
    @JvmStatic
    public fun deliverResult(task: Task<*>, sink: OutcomeSink) {
        // A cancelled TaskImpl is not successful and holds no exception, so fail receives null.
        if (task.isSuccessful) sink.succeed(task.result) else sink.fail(task.exception)
    }

    // Only whether it succeeded, else its failure.
    @JvmStatic
    public fun deliverStatus(task: Task<*>, sink: OutcomeSink) {
        if (task.isSuccessful) sink.succeed(null) else sink.fail(task.exception)
    }
}
