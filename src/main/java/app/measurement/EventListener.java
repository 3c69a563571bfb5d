package app.measurement;

import android.os.Bundle;

/**
 * Callback interface for receiving events.
 */
public interface EventListener {
    /**
     * Called with an event.
     *
     * @param origin the source of the event
     * @param name   the event name
     * @param params the event parameters
     */
    void onEvent(String origin, String name, Bundle params);
}
