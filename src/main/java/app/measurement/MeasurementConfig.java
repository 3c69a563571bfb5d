/*
 * Reports a boolean flag for an app by delegating to Flag.get.
 */
package app.measurement;

public class MeasurementConfig {
    public boolean isEnabled(String appId, Flags.Flag<Boolean> flag) {
        return flag.get(appId);
    }
}
