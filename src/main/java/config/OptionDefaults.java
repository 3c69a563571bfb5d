/*
 * Holds priority-level constants for option lookups.
 */
package config;

public final class OptionDefaults {
    // Index of the lowest priority level.
    public static final int BASE = 0;
}
