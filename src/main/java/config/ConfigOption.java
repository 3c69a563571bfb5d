/*
 * An option key compared by identity, since equals is not overridden.
 */
package config;

// Key of a configuration option.
public final class ConfigOption {
    public final String id;

    public ConfigOption(String id) {
        this.id = id;
    }
}
