package threads

import java.util.concurrent.Executor
import java.util.concurrent.ForkJoinPool

public object ThreadUtils {
    @JvmStatic
    public fun defaultExecutor(): Executor = ForkJoinPool.commonPool()
}
