/*
 * Declares an empty outcome type and a sink with separate success and failure entries.
 */
package results

// A request's outcome.
public class Outcome

// Receives a task's outcome: a result, or a failure (null when cancelled).
public interface OutcomeSink {
    public fun succeed(result: Any?)

    public fun fail(failure: Exception?)
}
