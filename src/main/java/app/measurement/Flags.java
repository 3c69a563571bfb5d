/*
 * Groups the global measurement flags; each is a mutable static holder shared by every caller in
 * the process.
 */
package app.measurement;

public final class Flags {
    public static final Flag<Boolean> alwaysAcceptFirstEvent = new Flag<>(false);
    /** Byte-size limit of an event batch. */
    public static final Flag<Integer> maxBatchSize = new Flag<>(65536);
    /** Event-count limit of an event batch. */
    public static final Flag<Integer> maxBatchCount = new Flag<>(1000);

    /** A setting with a default value that a caller may override by assigning value. */
    public static final class Flag<T> {
        public T value;

        Flag(T value) {
            this.value = value;
        }

        /**
         * appId is ignored, so every app sees the same value, and assigning value changes it for
         * all.
         */
        public T get(String appId) {
            return value;
        }
    }
}
