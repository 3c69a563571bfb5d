/*
 * Owns one app's measurement components, built eagerly in field initializers, with preferences
 * kept in a private SharedPreferences file named measurement. The static check helpers throw
 * IllegalStateException for a null component, so a caller that reaches a component before it
 * exists fails at once.
 */
package app.measurement;

import android.content.Context;

import measurement.EventLogger;
import measurement.MeasurementLog;
import time.ClockSource;

/** Holds the measurement components of one app. */
public class AppRuntime implements MeasurementContext {
    public final PreferenceHost prefs;
    public final ClockSource clock = new ClockSource();
    public final MeasurementLog log = new MeasurementLog("Measurement");
    public final EventLogger events = new EventLogger();
    private final MeasurementConfig config = new MeasurementConfig();
    private final SessionTracker tracker = new SessionTracker();
    /** A non-empty tag turns the debug-log check off. */
    public String customTag;
    public boolean enabled = true;

    public AppRuntime(Context context) {
        // The field initializers above have already run, so PreferenceHost receives a runtime
        // whose other components exist, but prefs itself is still null until this assignment ends.
        prefs = new PreferenceHost(this, context.getSharedPreferences("measurement", Context.MODE_PRIVATE));
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public MeasurementConfig getConfig() {
        return config;
    }

    public SessionTracker sessionTracker() {
        return tracker;
    }

    public static void checkPrefs(PreferenceHost p) {
        check(p);
    }

    public static void checkLog(MeasurementLog l) {
        check(l);
    }

    public static void checkEvents(EventLogger e) {
        check(e);
    }

    private static void check(Object component) {
        if (component == null) throw new IllegalStateException("Component not created");
    }
}
