/*
 * Reads one boolean from the host's SharedPreferences on first use and caches it; set writes
 * asynchronously and updates the cache at once.
 */
package app.measurement;

import app.common.Preconditions;

/** Keeps a boolean (default false) in SharedPreferences like LongPreference keeps a long. */
public final class BooleanPreference {
    public final PreferenceHost store;
    public final String key;
    public boolean loaded;
    public boolean value;

    public BooleanPreference(PreferenceHost store, String key) {
        this.store = store;
        Preconditions.checkNotEmpty(key);
        this.key = key;
    }

    public final boolean get() {
        // After the first read the cached value is returned, so edits made to the file through
        // other objects are not seen.
        if (!loaded) {
            loaded = true;
            value = store.getPreferences().getBoolean(key, false);
        }
        return value;
    }

    public final void set(boolean value) {
        store.getPreferences().edit().putBoolean(key, value).apply();
        this.value = value;
    }
}
