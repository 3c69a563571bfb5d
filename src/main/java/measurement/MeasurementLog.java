/*
 * Tagged verbose logging: the inner Channel reads its enclosing log's tag on every call.
 */
package measurement;

import android.util.Log;

public class MeasurementLog {
    private final String tag;
    public final Channel verbose = new Channel();

    public MeasurementLog(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    /** Writes to the Android log under the log's tag, at verbose level. */
    public class Channel {
        public void log(String msg) {
            Log.v(tag, msg);
        }

        public void logValue(Object value, String msg) {
            // Appends the value's string form after a colon: msg "count" with value 3 logs "count:
            // 3", and a null value prints as "null".
            log(msg + ": " + value);
        }
    }
}
