/*
 * Defines a refreshable settings source and a fetcher; RemoteSettings reports the sampling rate
 * from its last fetch, otherwise from a lazily loaded store.
 */
package app.settings

import dagger.Lazy
import kotlin.coroutines.CoroutineContext

public interface SettingsSource {
    public val samplingRate: Double?

    public suspend fun updateSettings()
}

public interface SettingsFetcher {
    public suspend fun fetch(info: z3.b_2): SessionConfigs
}

// Settings from the server: the fetched configs, else those cached in the lazy store.
public class RemoteSettings(
    c: CoroutineContext,
    s: q3.d_2,
    private val i: z3.b_2,
    private val f: SettingsFetcher,
    private val l: Lazy<*>,
) : SettingsSource {
    private var fetched: SessionConfigs? = null

    /**
     * Until a fetch succeeds, l.get() is called, which may build the lazy value; a null there
     * yields null.
     */
    override val samplingRate: Double? get() = (fetched ?: l.get() as SessionConfigs?)?.sessionSamplingRate

    override suspend fun updateSettings() {
        fetched = f.fetch(i)
    }
}
