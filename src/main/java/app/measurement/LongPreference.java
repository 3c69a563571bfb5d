/*
 * Caches one long stored in the host's SharedPreferences under a fixed key. The first getValue
 * reads it, falling back to defaultValue, and later calls return the cached copy.
 */
package app.measurement;

import android.content.SharedPreferences;

import app.common.Preconditions;

public final class LongPreference {
    public final PreferenceHost store;
    public final String key;
    public final long defaultValue;
    public boolean loaded;
    public long value;

    public LongPreference(PreferenceHost store, String key, long defaultValue) {
        this.store = store;
        Preconditions.checkNotEmpty(key);
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public final long getValue() {
        if (!loaded) {
            loaded = true;
            value = store.getPreferences().getLong(key, defaultValue);
        }
        return value;
    }

    /**
     * Saves asynchronously through apply() and updates the cache at once, so getValue returns the
     * new value right away.
     */
    public final void setValue(long value) {
        SharedPreferences.Editor edit = store.getPreferences().edit();
        edit.putLong(key, value);
        edit.apply();
        this.value = value;
    }
}
