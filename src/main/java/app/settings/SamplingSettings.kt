package app.settings

public class SamplingSettings(
    public val localOverrideSettings: SettingsSource,
    public val remoteSettings: SettingsSource,
) {
    /**
     * The local override wins over the remote value, and each must lie in 0.0 to 1.0 inclusive.
     * For example, local 1.5 with remote 0.2 gives 0.2.
     */
    public fun getSamplingRate(): Double {
        // If the local override is set, check to see if it falls within a valid range.
        val localOverrideSamplingRate: Double? = localOverrideSettings.samplingRate
        if (localOverrideSamplingRate != null) {
            if (localOverrideSamplingRate in 0.0..1.0) {
                return localOverrideSamplingRate
            }
        }

        val remoteSamplingRate = remoteSettings.samplingRate
        if (remoteSamplingRate != null) {
            if (remoteSamplingRate in 0.0..1.0) {
                return remoteSamplingRate
            }
        }

        // If both the local-override and remote sampling rate are not set, or are not valid, assume the sampling rate is 1.0.
        return 1.0
    }

    /**
     * Updates run one after another, local first, then remote.
     */
    public suspend fun fetchSamplingRate() {
        localOverrideSettings.updateSettings()
        remoteSettings.updateSettings()
    }
}
