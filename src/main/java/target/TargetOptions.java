/*
 * Two option keys for a target's class and name, built once as interface constants.
 */
package target;

import config.ConfigOption;

public interface TargetOptions {
    ConfigOption TARGET_CLASS = new ConfigOption("target.class");
    ConfigOption TARGET_NAME = new ConfigOption("target.name");
}
