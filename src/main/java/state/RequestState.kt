/*
 * Mutable request flag that is pending at creation until a caller clears it.
 */
package state

public class RequestState {
    public var pending: Boolean = true
}
