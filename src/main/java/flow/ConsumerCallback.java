/*
 * A flow of exactly one value, given to the sink together with the caller's continuation.
 */
package flow;

import continuation.Resumable;

// Holds target; as a flow it emits target as its one value.
public class ConsumerCallback implements DataFlow {
    public final Object target;

    public ConsumerCallback(Object target) {
        this.target = target;
    }

    @Override
    public Object emitTo(FlowSink sink, Resumable cont) {
        // Returns whatever emit returns, so a suspension marker from the sink goes straight back
        // to the caller.
        return sink.emit(target, cont);
    }
}
