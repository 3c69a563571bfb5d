/*
 * Holds the camera runtime's application context; InitTask stores it and then completes the
 * completer's future, and the remaining types carry surface and target information.
 */
package camera

import android.content.Context
import cameraimpl.ImageReaderSource
import concurrent.FutureCompleter
import java.util.concurrent.Executor

// Camera runtime, initialised on its executor with the application context.
public class CameraRuntime(public val executor: Executor) {
    public var appContext: Context? = null
}

// Initialises the runtime and completes the completer; a failure fails it.
public class InitTask(
    private val runtime: CameraRuntime,
    private val context: Context,
    executor: Executor,
    attempt: Int,
    private val completer: FutureCompleter,
    startMs: Long,
) : Runnable {
    override fun run() {
        try {
            // Keeps the application-level context, which lives as long as the process, rather than
            // the caller's context.
            runtime.appContext = context.applicationContext
            // set(null) runs only after the context is stored, so a waiter sees appContext already
            // set.
            completer.set(null)
        } catch (e: Exception) {
            // Any Exception becomes the future's failure; Errors are not caught.
            completer.setException(e)
        }
    }
}

public class SurfaceInfo(public val prefersYuv: Boolean)

public interface SurfaceInfoListener {
    public fun onSurfaceInfo(info: SurfaceInfo)
}

public class TargetCapabilities(private val yuv: Boolean) {
    public fun supportsYuv(): Boolean = yuv
}

// A surface request and its target's capabilities.
public class SurfaceTarget(public val capabilities: TargetCapabilities)

public class SurfaceWrapper : ImageReaderSource
