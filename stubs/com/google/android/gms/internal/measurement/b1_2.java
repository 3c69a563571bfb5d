// Stand-in for the outside measurement library's event record.
package com.google.android.gms.internal.measurement;

public class b1_2 {
    private final long timeMs;
    private final int size;

    public b1_2(long timeMs, int size) {
        this.timeMs = timeMs;
        this.size = size;
    }

    /** Event time, epoch ms. */
    public long q() {
        return timeMs;
    }

    /** Event size in bytes. */
    public int d() {
        return size;
    }
}
