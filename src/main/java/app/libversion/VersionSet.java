/*
 * Renders library versions as space-separated name/version tokens: the set passed to the
 * constructor is formatted once into summary, and describe appends whatever the context wrapper's
 * HashSet holds at call time.
 */
package app.libversion;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class VersionSet {

    public final TaggedWrapper context;
    public final String summary;

    public VersionSet(Set<LibraryVersion> set, TaggedWrapper wrapper) {
        this.summary = formatSet(set);
        this.context = wrapper;
    }

    /**
     * A set holding core 1.2 and ui 3.0 gives core/1.2 ui/3.0 in the set's iteration order; an
     * empty set gives an empty string.
     */
    public static String formatSet(Set<LibraryVersion> set) {
        StringBuilder sb = new StringBuilder();
        Iterator<LibraryVersion> iterator = set.iterator();
        while (iterator.hasNext()) {
            LibraryVersion libraryVersion = iterator.next();
            sb.append(libraryVersion.libraryName);
            sb.append('/');
            sb.append(libraryVersion.version);
            if (iterator.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    public final String describe() {
        TaggedWrapper wrapper = this.context;
        Set unmodifiableSet;
        synchronized (((HashSet) wrapper.value)) {
            unmodifiableSet = Collections.unmodifiableSet((HashSet) wrapper.value);
        }
        // With nothing registered the summary is returned alone, without a trailing space.
        if (unmodifiableSet.isEmpty()) {
            return this.summary;
        }
        return this.summary + " " + formatSet(wrapper.getSynchronizedSet());
    }
}
