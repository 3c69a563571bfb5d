/*
 * Sits between a flow and a downstream sink and forwards each value and continuation as received.
 */
package flowops;

import continuation.Resumable;
import flow.FlowSink;

// Passes values on to downstream; mode 0, the only mode, maps each value to itself.
public class MappingCollector implements FlowSink {
    public final FlowSink downstream;

    public MappingCollector(FlowSink downstream, int mode) {
        this.downstream = downstream;
    }

    @Override
    public Object emit(Object value, Resumable cont) {
        // Returning downstream's result keeps suspension intact: if downstream suspends, so does
        // this emit.
        return downstream.emit(value, cont);
    }
}
