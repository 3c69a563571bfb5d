/*
 * Declares a flow that pushes its values into a FlowSink and returns emit's result.
 */
package flow;

import continuation.Resumable;

public interface DataFlow {
    Object emitTo(FlowSink sink, Resumable cont);
}
