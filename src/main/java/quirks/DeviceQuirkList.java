/*
 * One process-wide QuirkSet, empty at creation and reached through a static field.
 */
package quirks;

import quirkset.QuirkSet;

// Quirks of this device; none are known until added.
public final class DeviceQuirkList {
    public static final QuirkSet QUIRKS = new QuirkSet();
}
