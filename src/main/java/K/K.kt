/*
 * Defines option keys, an option collector whose e() returns a snapshot, and the node image reader
 * that moves image callbacks onto an executor.
 */
package K

import android.media.ImageReader
import android.view.Surface
import config.ConfigOption
import java.util.concurrent.Executor

// Takes the options an unpacker copies; e() builds them.
public class N_2 {
    public val m: HashMap<ConfigOption, Any?> = HashMap()

    /**
     * A copy of m, so later puts into m leave an already returned map unchanged.
     */
    public fun e(): Map<ConfigOption, Any?> = HashMap(m)
}

public object S0_2 {
    public val D: ConfigOption = ConfigOption("unpacker")
}

public object f0_2 {
    public val l: ConfigOption = ConfigOption("outputFormat")
}

// Image reader of a node; b sets its image listener, run on e.
public open class j0_2(public val r: ImageReader) {
    public val surface: Surface? get() = r.surface

    /**
     * The reader's callback only hands off to e, so l runs on e's thread, not the reader's.
     */
    public fun b(l: ImageReader.OnImageAvailableListener, e: Executor): Unit =
        r.setOnImageAvailableListener({ e.execute { l.onImageAvailable(it) } }, null)
}
