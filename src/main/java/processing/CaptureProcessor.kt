/*
 * Runs a cancel step that detaches a stream callback from a session, guarded by a shared flag,
 * alongside small holders for the surface host and an image reader source.
 */
package processing

import cameraimpl.ImageReaderSource
import cameraimpl.SessionBinding
import preview.SurfaceHost
import video.StreamUpdateCallback
import java.util.concurrent.atomic.AtomicBoolean

public class CaptureProcessor(public val surfaceHost: SurfaceHost)

public class ImageReaderWrapper : ImageReaderSource

// On cancel (kind 8, the only kind used): if it wins `done`, detaches the callback from the session.
public class DispatchRunnable(
    private val done: AtomicBoolean,
    private val binding: SessionBinding,
    private val callback: StreamUpdateCallback,
    kind: Int,
) : Runnable {
    override fun run() {
        // compareAndSet lets exactly one of the runnables sharing done perform the removal, even
        // if run twice or at the same time.
        if (done.compareAndSet(false, true)) binding.builder.callbacks.remove(callback)
    }
}
