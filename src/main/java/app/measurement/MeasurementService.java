package app.measurement;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

/**
 * Service interface for logging events and managing user properties.
 */
public interface MeasurementService {
    /** Logs an event. */
    void logEvent(String name, String event, Bundle bundle);

    /** Returns the app ID. */
    String getAppId();

    /** Returns the origin. */
    String getOrigin();

    /** Returns the current screen name. */
    String getCurrentScreenName();

    /** Returns the current screen class. */
    String getCurrentScreenClass();

    /** Sets a user property. */
    void setUserProperty(String requestId, String name, Bundle bundle);

    /** Sets a conditional user property. */
    void setConditionalUserProperty(Bundle bundle);

    /** Clears a conditional user property. */
    void clearConditionalUserProperty(String name);

    /** Returns the conditional user properties. */
    List getConditionalUserProperties(String name, String prefix);

    /** Returns the user properties. */
    Map getUserProperties(String name, String prefix, boolean onlineOnly);

    /** Sets the user ID. */
    void setUserId(String id);

    /** Returns the maximum number of user properties. */
    int getMaxUserProperties(String id);

    /** Returns the session ID. */
    long getSessionId();
}
