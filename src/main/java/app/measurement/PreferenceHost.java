/*
 * Owns one SharedPreferences, the typed preferences bound to it, and the session-timeout check;
 * checkState throws until initialized is set.
 */
package app.measurement;

import android.content.SharedPreferences;

/** The runtime's persisted values, in one SharedPreferences. */
public class PreferenceHost {
    private final SharedPreferences preferences;
    public final AppRuntime runtime;
    /** Set by the caller once the store may be used; nothing in the project sets it. */
    public boolean initialized;
    /** Inactivity after which a new session starts, in ms (30 minutes). */
    public long sessionTimeout = 1_800_000;
    /**
     * Field initializers run before the constructor body, so preferences and runtime are still
     * null while these objects are built; reading storage must wait until construction ends.
     */
    public final LongPreference lastActiveTime = new LongPreference(this, "last_active_time", 0);
    public final LongPreference sessionId = new LongPreference(this, "session_id", 0);
    public final BooleanPreference newSessionFlag = new BooleanPreference(this, "new_session");
    public final StringPreference ffrValue = new StringPreference(this, "ffr");

    public PreferenceHost(AppRuntime runtime, SharedPreferences preferences) {
        this.runtime = runtime;
        this.preferences = preferences;
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public void checkState() {
        if (!initialized) throw new IllegalStateException("Not initialized");
    }

    /** True when more than sessionTimeout has passed since the stored lastActiveTime. */
    public boolean hasSessionTimedOut(long nowMs) {
        // E.g. last active at 1,000,000 and now 2,800,001 gives 1,800,001 ms, past the 1,800,000
        // timeout; a gap of exactly 1,800,000 is not a timeout.
        return nowMs - lastActiveTime.getValue() > sessionTimeout;
    }
}
