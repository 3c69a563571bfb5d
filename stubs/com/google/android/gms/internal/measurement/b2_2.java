// Stand-in for the outside measurement library's parcel writer helper.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.Parcel;

/** Header int: field id in the low 16 bits, byte length in the high 16 (0xFFFF: length in the next int). */
public final class b2_2 {
    /** Opens a section; returns the payload start for H. */
    public static int D(Parcel p, int id) {
        p.writeInt(0xFFFF0000 | id);
        p.writeInt(0);
        return p.dataPosition();
    }

    /** Closes the section opened at start: patches its length, stays at the end. */
    public static void H(Parcel p, int start) {
        int end = p.dataPosition();
        p.setDataPosition(start - 4);
        p.writeInt(end - start);
        p.setDataPosition(end);
    }

    public static void I(Parcel p, int id, int length) {
        p.writeInt(length << 16 | id);
    }

    /** A null string is left out. */
    public static void z(Parcel p, int id, String s) {
        if (s != null) {
            int start = D(p, id);
            p.writeString(s);
            H(p, start);
        }
    }

    /** A null bundle is left out. */
    public static void w(Parcel p, int id, Bundle b) {
        if (b != null) {
            int start = D(p, id);
            p.writeBundle(b);
            H(p, start);
        }
    }
}
