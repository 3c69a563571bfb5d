/*
 * Adapts a job's completion handler to a FutureCompleter, so the completer takes on the job's
 * outcome once the job ends.
 */
package handlers

import concurrent.FutureCompleter
import jobs.CompletionHandler
import jobs.JobHandle
import java.util.concurrent.CancellationException

// Kind 1 (the only kind used): passes the ended job's result, failure or cancel to the completer.
public class CompletionForwarder(kind: Int, private val completer: FutureCompleter, private val job: JobHandle) :
    CompletionHandler {
    override fun invoke(cause: Throwable?) {
        // A null cause means success, so the result is read only then; CancellationException is
        // tested before the general branch, since it is also a Throwable.
        when (cause) {
            null -> completer.set(job.getCompleted())
            is CancellationException -> completer.setCancelled()
            else -> completer.setException(cause)
        }
    }
}
