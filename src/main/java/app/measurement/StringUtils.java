/*
 * Static helpers through which any OptionReader answers option queries: each takes the registry r
 * returns on that call and forwards the query unchanged, including the priority. setListener
 * installs a task queue as the listener of the engine a wrapper holds, and buildString joins two
 * strings.
 */
package app.measurement;

import app.libversion.TaggedWrapper;
import app.pipeline.MultiTaskCallback;
import config.ConfigOption;
import config.OptionReader;
import config.Priority;
import engine.EngineMessenger;
import java.util.Set;

// Option reads go to the reader's registry.
public final class StringUtils {
    public static Set keySet(OptionReader r) {
        return r.getRegistry().getKeySet();
    }

    public static Priority getValue(OptionReader r, ConfigOption o) {
        return r.getRegistry().getValue(o);
    }

    public static Set getValues(OptionReader r, ConfigOption o) {
        return r.getRegistry().getValues(o);
    }

    /**
     * Only forwards; whether anything is stored depends on the registry, and OptionBundle's
     * version stores nothing.
     */
    public static Object setValue(OptionReader r, ConfigOption o, Object valueIfMissing) {
        return r.getRegistry().setValue(o, valueIfMissing);
    }

    public static boolean containsKey(OptionReader r, ConfigOption o) {
        return r.getRegistry().containsKey(o);
    }

    public static Object retrieveOption(OptionReader r, ConfigOption o) {
        return r.getRegistry().retrieveOption(o);
    }

    public static Object resolve(OptionReader r, ConfigOption o, Priority p) {
        return r.getRegistry().resolve(o, p);
    }

    // Sets the listener of the engine the wrapper holds.
    public static void setListener(TaggedWrapper w, MultiTaskCallback engineTaskQueue) {
        ((EngineMessenger) w.value).listener = engineTaskQueue;
    }

    /**
     * Appends to the caller's builder, so sb keeps both parts: sb holding ab with c and d leaves
     * abcd in sb and returns it.
     */
    public static String buildString(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }
}
