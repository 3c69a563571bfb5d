/*
 * Declares one call that passes an event's origin, name and Bundle parameters onward.
 */
package connector;

import android.os.Bundle;

// Connector that analytics events pass through.
public interface EventConnector {
    void logEvent(String origin, String name, Bundle params);
}
