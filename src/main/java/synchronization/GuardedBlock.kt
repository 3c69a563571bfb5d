/*
 * Functional interface for a block that takes no arguments and returns any value.
 */
package synchronization

// A block run under the store's guard.
public fun interface GuardedBlock {
    public fun execute(): Any?
}
