/*
 * Describes audio requirements as ranges or optional values, and the concrete settings chosen, as
 * immutable records.
 */
package audio

import android.util.Range

public class AudioSpec(
    public val bitrate: Range<Int>,
    public val sourceFormat: Int?,
    public val source: Int?,
    public val sampleRate: Range<Int>,
    public val channelCount: Int?,
)

public class AudioSettings(
    public val audioSource: Int,
    public val captureSampleRate: Int,
    public val encodeSampleRate: Int,
    public val channelCount: Int,
    public val audioFormat: Int,
)
