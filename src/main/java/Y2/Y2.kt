package Y2

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

public object u0_2 {
    public fun p(): Executor = threads.ThreadUtils.defaultExecutor()

    public fun g(a: K.p_2, b: K.p_2): K.p_2 = Callbacks(listOf(a, b))

    // Runs on the main thread.
    public fun t(): Executor = Executor { Handler(Looper.getMainLooper()).post(it) }
}

public class Callbacks(public val l: List<K.p_2>) : K.p_2
