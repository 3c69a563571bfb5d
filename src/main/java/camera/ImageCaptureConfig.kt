/*
 * A mutable option bundle that also carries a fixed input format.
 */
package camera

import config.ConfigOption
import config.MutableOptionBundle
import config.OptionReader

// Capture config: options read with a default (d) and its input format (v).
public class ImageCaptureConfig(private val f: Int) : MutableOptionBundle() {
    /**
     * Reads only: setValue returns the stored value or x, writing nothing.
     */
    public fun d(o: ConfigOption, x: Any?): Any? = setValue(o, x)

    public fun v(): Int = f

    public companion object {
        public val w: ConfigOption = ConfigOption("bufferFormat")
        public val Y: ConfigOption = OptionReader.RESERVED_OPTION
    }
}
