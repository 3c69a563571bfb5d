/*
 * Functional interface, usable as a Kotlin lambda, that accepts one Outcome and returns nothing.
 */
package consumers

import results.Outcome

public fun interface ResultConsumer {
    public fun accept(outcome: Outcome)
}
