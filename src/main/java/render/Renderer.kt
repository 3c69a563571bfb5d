package render

import java.util.concurrent.atomic.AtomicBoolean

public enum class InputFormat { DEFAULT, YUV }

public object RenderChecks {
    @JvmStatic
    public fun checkState(flag: AtomicBoolean, expected: Boolean) {
        check(flag.get() == expected)
    }

    @JvmStatic
    public fun checkThread(thread: Thread) {
        check(Thread.currentThread() === thread)
    }
}

// GL renderer: sets up its program for the input format on the current surface.
public class Renderer(public val glThread: Thread) {
    public val initialized: AtomicBoolean = AtomicBoolean()
    public var inputFormat: InputFormat = InputFormat.DEFAULT
    public var currentSurface: Any? = null
    public val programs: MutableList<Pair<InputFormat, Any?>> = ArrayList()

    public fun reconfigure(surface: Any?) {
        programs.add(inputFormat to surface)
    }
}
