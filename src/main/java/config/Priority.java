/*
 * Holds a single level, so every stored option has the same priority.
 */
package config;

// Priority an option is stored at; insertOption stores at OPTIONAL.
public enum Priority {
    OPTIONAL
}
