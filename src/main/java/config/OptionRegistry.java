/*
 * Declares read access to a store keyed by ConfigOption, with lookups that return a value, a set
 * of values, a Priority, a presence check, or a fallback default.
 */
package config;

import java.util.Set;

// Read access to stored options.
public interface OptionRegistry {
    Set getKeySet();

    Priority getValue(ConfigOption option);

    Set getValues(ConfigOption option);

    /** The option's value, or valueIfMissing when it is absent. */
    Object setValue(ConfigOption option, Object valueIfMissing);

    boolean containsKey(ConfigOption option);

    Object retrieveOption(ConfigOption option);

    Object resolve(ConfigOption option, Priority priority);
}
