/*
 * Keeps its listeners and properties in plain collections that callers fill and read directly.
 */
package measurement;

import android.os.Bundle;

import app.measurement.EventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Hands each logged event to the registered listeners and keeps the latest user properties. */
public class EventLogger {
    public final List<EventListener> listeners = new ArrayList<>();
    public final Map<String, Object> userProperties = new HashMap<>();

    public void setUserProperty(long timeMs, Object value, String origin, String name) {
        // Keyed by name alone: a later value replaces the earlier one, and timeMs and origin are
        // not kept.
        userProperties.put(name, value);
    }

    public void logEvent(long timeMs, Bundle params, String origin, String name) {
        // Listeners run in list order on the calling thread and all share one Bundle; one that
        // throws stops the rest.
        for (EventListener l : listeners) l.onEvent(origin, name, params);
    }
}
