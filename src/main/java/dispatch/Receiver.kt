/*
 * Declares an empty Message type and a functional receiver that takes one Message and returns
 * nothing.
 */
package dispatch

public class Message

public fun interface Receiver {
    public fun dispatch(message: Message)
}
