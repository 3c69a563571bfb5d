/*
 * A map-backed option registry where every stored option counts at OPTIONAL priority; keys match
 * by identity, so only the same ConfigOption instance finds a value.
 */
package config;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Set;

public class OptionBundle implements OptionRegistry {
    public static final OptionBundle EMPTY = new OptionBundle();
    final HashMap<ConfigOption, Object> options = new HashMap<>();

    @Override
    public Set getKeySet() {
        return options.keySet();
    }

    @Override
    public Priority getValue(ConfigOption option) {
        // Called only for its check: a missing option throws here, and present ones always report
        // OPTIONAL.
        retrieveOption(option);
        return Priority.OPTIONAL;
    }

    @Override
    public Set getValues(ConfigOption option) {
        return options.containsKey(option) ? EnumSet.of(Priority.OPTIONAL) : EnumSet.noneOf(Priority.class);
    }

    @Override
    public Object setValue(ConfigOption option, Object valueIfMissing) {
        // Uses containsKey, so a stored null is returned rather than the fallback.
        return options.containsKey(option) ? options.get(option) : valueIfMissing;
    }

    @Override
    public boolean containsKey(ConfigOption option) {
        return options.containsKey(option);
    }

    @Override
    public Object retrieveOption(ConfigOption option) {
        if (!options.containsKey(option)) throw new IllegalArgumentException("Option does not exist: " + option.id);
        return options.get(option);
    }

    @Override
    public Object resolve(ConfigOption option, Priority priority) {
        // Any priority other than OPTIONAL throws, and a missing option throws from getValue
        // first.
        if (getValue(option) != priority) throw new IllegalArgumentException("Option does not exist: " + option.id + " at " + priority);
        return options.get(option);
    }
}
