/*
 * Describes one output: its surface, the surfaces sharing it, mirror mode, group id and dynamic
 * range.
 */
package camera

// A surface to output to, and how.
public open class DeferrableSurface

public open class DynamicRange

public class OutputConfig(
    public val surface: DeferrableSurface,
    public val sharedSurfaces: List<*>,
    public val mirrorMode: Int,
    public val surfaceGroupId: Int,
    public val dynamicRange: DynamicRange,
)
