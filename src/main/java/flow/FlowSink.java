/*
 * Declares the receiving side of a flow: one emit call per value, each with a continuation.
 */
package flow;

import continuation.Resumable;

// Collector of a flow's values; emit may return the suspension marker and resume cont later.
public interface FlowSink {
    Object emit(Object value, Resumable cont);
}
