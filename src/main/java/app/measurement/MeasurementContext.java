/*
 * Gives access to the measurement configuration an object uses.
 */
package app.measurement;

public interface MeasurementContext {
    MeasurementConfig getConfig();
}
