// Stand-in for the play-services parcel writer, with its section and header helpers callable.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Bundle;
import android.os.Parcel;

/** Header int: field id in the low 16 bits, byte length in the high 16 (0xFFFF: length in the next int). */
public final class SafeParcelWriter {
    /** Opens a section; returns the payload start for finishVariableData. */
    public static int beginVariableData(Parcel p, int id) {
        p.writeInt(0xFFFF0000 | id);
        p.writeInt(0);
        return p.dataPosition();
    }

    /** Closes the section opened at start: patches its length, stays at the end. */
    public static void finishVariableData(Parcel p, int start) {
        int end = p.dataPosition();
        p.setDataPosition(start - 4);
        p.writeInt(end - start);
        p.setDataPosition(end);
    }

    /**
     * Here the length is always shifted into the high 16 bits. For a length of 0xFFFF or more, the
     * library's writer instead writes 0xFFFF there and puts the length in the following int.
     */
    public static void writeHeader(Parcel p, int id, int length) {
        p.writeInt(length << 16 | id);
    }

    /** A null string is left out. */
    public static void writeString(Parcel p, int id, String s) {
        if (s != null) {
            int start = beginVariableData(p, id);
            p.writeString(s);
            finishVariableData(p, start);
        }
    }

    /** A null bundle is left out. */
    public static void writeBundle(Parcel p, int id, Bundle b) {
        if (b != null) {
            int start = beginVariableData(p, id);
            p.writeBundle(b);
            finishVariableData(p, start);
        }
    }
}
