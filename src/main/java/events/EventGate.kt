/*
 * Declares an empty Event type and a gate holding one AtomicBoolean flag, which is false at
 * construction.
 */
package events

import java.util.concurrent.atomic.AtomicBoolean

public class Event

// One-shot gate: armed lets one event through.
public class EventGate {
    public val armed: AtomicBoolean = AtomicBoolean()
}
