/*
 * Holds quirk objects in insertion order and finds one of them by type.
 */
package quirkset;

import java.util.ArrayList;
import java.util.Collections;

public class QuirkSet {
    public final ArrayList<Object> quirks = new ArrayList<>();

    public QuirkSet(Object... quirks) {
        Collections.addAll(this.quirks, quirks);
    }

    // The held quirk of that class, or null.
    public <T> T get(Class<T> cls) {
        // Scans in insertion order, so with two matches the earlier one wins; instances of
        // subclasses match too.
        for (Object q : quirks) if (cls.isInstance(q)) return cls.cast(q);
        return null;
    }
}
