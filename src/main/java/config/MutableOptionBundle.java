/*
 * Adds writing to an option bundle; inserting the same key again replaces the value.
 */
package config;

public class MutableOptionBundle extends OptionBundle {
    public static MutableOptionBundle create() {
        return new MutableOptionBundle();
    }

    public void insertOption(ConfigOption option, Object value) {
        options.put(option, value);
    }
}
