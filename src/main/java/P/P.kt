/*
 * Holds the option key under which an executor is stored.
 */
package P

import config.ConfigOption

public object h_2 {
    public val N: ConfigOption = ConfigOption("executor")
}
