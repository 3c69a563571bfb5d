/*
 * Completes a FutureCompleter once from a tagged stream update, then unregisters itself from the
 * session builder.
 */
package video

import cameraimpl.SessionBinding
import concurrent.FutureCompleter
import java.util.concurrent.atomic.AtomicBoolean

// On the stream update tagged with the completer's hash, completes it (unless cancelled first)
// and leaves the session.
public class StreamUpdateCallback(
    private val done: AtomicBoolean,
    private val completer: FutureCompleter,
    private val binding: SessionBinding,
) {
    public fun onStreamUpdate(tag: Any?) {
        // A non-matching tag, such as 0, leaves the callback registered, and compareAndSet lets
        // only one caller complete.
        if (tag == completer.hashCode() && done.compareAndSet(false, true)) {
            completer.set(null)
            binding.builder.callbacks.remove(this)
        }
    }
}
