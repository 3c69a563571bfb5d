// Stand-in for the outside measurement library's event record.
package com.google.android.gms.internal.measurement;

public class MeasurementEvent {
    private final long timeMs;
    private final int size;

    public MeasurementEvent(long timeMs, int size) {
        this.timeMs = timeMs;
        this.size = size;
    }

    /** Event time, epoch ms. */
    public long getTimestampMillis() {
        return timeMs;
    }

    /** Event size in bytes. */
    public int getSerializedSize() {
        return size;
    }
}
