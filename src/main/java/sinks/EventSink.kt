/*
 * Functional interface that receives one events.Event at a time and returns nothing.
 */
package sinks

import events.Event

public fun interface EventSink {
    public fun emit(event: Event)
}
