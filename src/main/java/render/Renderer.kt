// Stand-in for the GL renderer, which isn't rebuilt here: Renderer.reconfigure only records
// the input format and the surface in `programs`; nothing is drawn.
package render

import java.util.concurrent.atomic.AtomicBoolean

/**
 * The formats a program can be recorded with; DEFAULT is the starting value of inputFormat.
 */
public enum class InputFormat { DEFAULT, YUV }

public object RenderChecks {
    @JvmStatic
    public fun checkState(flag: AtomicBoolean, expected: Boolean) {
        // check throws IllegalStateException when the flag differs from expected.
        check(flag.get() == expected)
    }

    @JvmStatic
    public fun checkThread(thread: Thread) {
        // Identity comparison: it passes only on the exact Thread object given, such as glThread.
        check(Thread.currentThread() === thread)
    }
}

// Records the program it would set up: the input format and the current surface.
public class Renderer(public val glThread: Thread) {
    public val initialized: AtomicBoolean = AtomicBoolean()
    public var inputFormat: InputFormat = InputFormat.DEFAULT
    public var currentSurface: Any? = null
    public val programs: MutableList<Pair<InputFormat, Any?>> = ArrayList()

    public fun reconfigure(surface: Any?) {
        // Each call appends one pair, so repeated calls with the same surface still grow the list;
        // inputFormat is read at call time, so set it before calling.
        programs.add(inputFormat to surface)
    }
}
