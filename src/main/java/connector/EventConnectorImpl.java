/*
 * Forwards each logEvent call unchanged to one EventListener on the calling thread, passing the
 * same Bundle reference without filtering.
 */
package connector;

import android.os.Bundle;
import app.measurement.EventListener;

// Logs analytics events to the listener it was given.
public class EventConnectorImpl implements EventConnector {
    /**
     * Fixed at construction; a null listener makes every logEvent throw NullPointerException.
     */
    public final EventListener listener;

    public EventConnectorImpl(EventListener listener) {
        this.listener = listener;
    }

    @Override
    public void logEvent(String origin, String name, Bundle params) {
        listener.onEvent(origin, name, params);
    }
}
