/*
 * Holds capture-config keys and readers: r returns the target name or the given fallback, and k
 * returns the dual-output value, 0 when unset.
 */
package C2

import camera.ImageCaptureConfig
import config.ConfigOption
import target.TargetOptions

// Processing steps of a node, by kind.
public class E_2(public val k: Int)

public class F_2(public val k: Int)

public object z0_2 {
    // Nonzero: the capture asks for two outputs.
    public val q: ConfigOption = ConfigOption("dualOutput")

    // The config's target name, else s.
    public fun r(c: ImageCaptureConfig, s: String): String = c.d(TargetOptions.TARGET_NAME, s) as String

    public fun k(c: ImageCaptureConfig): Int = c.d(q, 0) as Int
}
