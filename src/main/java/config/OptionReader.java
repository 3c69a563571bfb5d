/*
 * Extends OptionRegistry with a shared reserved key and a registry accessor.
 */
package config;

// Reads options through the registry it names.
public interface OptionReader extends OptionRegistry {
    ConfigOption RESERVED_OPTION = new ConfigOption("reserved");

    OptionRegistry getRegistry();
}
