/*
 * Defines capture callbacks, which combine merges into one callback holding both, in order.
 */
package camera

// Capture callback.
public interface CaptureCallback {
    public companion object {
        @JvmStatic
        public fun combine(a: CaptureCallback, b: CaptureCallback): CaptureCallback = ComboCallback(listOf(a, b))
    }
}

public class ComboCallback(public val callbacks: List<CaptureCallback>) : CaptureCallback
