/*
 * Defines what a capture session is built from: each binding has one builder holding a tag map and
 * stream update callbacks, plus request configs and image-source hooks.
 */
package cameraimpl

import config.ConfigOption
import config.OptionBundle
import processing.CaptureProcessor
import video.StreamUpdateCallback
import java.util.concurrent.CopyOnWriteArrayList

public interface ImageReaderSource

public fun interface ImageAvailableListener {
    public fun forward(source: ImageReaderSource)
}

public class TagBundle {
    public val tags: MutableMap<String, Any?> = HashMap()
}

// Builds a capture session's config: its tags and its stream update callbacks.
public class SessionBuilder {
    public val tagBundle: TagBundle = TagBundle()
    /**
     * A copy-on-write list, so iterating the callbacks while another thread adds one does not
     * throw.
     */
    public val callbacks: MutableList<StreamUpdateCallback> = CopyOnWriteArrayList()

    public fun addCallback(callback: StreamUpdateCallback) {
        callbacks.add(callback)
    }
}

public class SessionBinding {
    public val builder: SessionBuilder = SessionBuilder()
}

public class CaptureRequestSource(public val processor: CaptureProcessor)

// One capture stage's request config.
public class CaptureRequestConfig(public val config: OptionBundle) {
    public companion object {
        /**
         * Keys for a request's width and height in its bundle.
         */
        @JvmField public val OPTION_WIDTH: ConfigOption = ConfigOption("width")
        @JvmField public val OPTION_HEIGHT: ConfigOption = ConfigOption("height")
    }
}
