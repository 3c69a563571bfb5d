/*
 * Holds the Reply that errors are sent to and adds no reporting logic of its own.
 */
package errors;

import replies.Reply;

public class ErrorReporter {
    public final Reply sink;

    public ErrorReporter(Reply sink) {
        this.sink = sink;
    }
}
