/*
 * Identifies where events go; as a data class, equal backend and priority mean equal contexts.
 */
package transport

import priority.Priority

// Destination (backend) of events and their priority.
public data class EventContext(public val backendName: String, public val priority: Priority) {
    /**
     * Returns a new context and leaves this one unchanged.
     */
    public fun withPriority(priority: Priority): EventContext = copy(priority = priority)
}
