/*
 * Rebuilds an AppMetadata or, for any other kind, a BundleParcel from a Parcel. It checks the
 * outer header, fills each slot with its type's default, then reads every field whose id the type
 * table knows and jumps to the next field by its length. The filled slots are passed by position
 * to the constructor, so ids, table letters and argument order must stay aligned.
 */
package app.measurement;

import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Reads back what writeToParcel wrote through SafeParcelWriter: kind 10 an AppMetadata, kind 2 a BundleParcel.
 * A header int holds the field id (low 16 bits) and byte length (high 16 bits; 0xFFFF: the length
 * follows in the next int).
 */
public final class ParcelCreator implements Parcelable.Creator {
    // Field type by id: s String, l long, i int, b boolean, B Boolean (absent: null),
    // L string list, u Bundle, - not used.
    private static final String APP_METADATA = "--ssssllsbbls-lib-bs-BlLssssblisi-lssli";
    private final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    private static int length(Parcel p, int header) {
        // The unsigned shift keeps the top half positive: header 0x00080005 gives length 8 for
        // field id 5.
        int n = header >>> 16;
        return n == 0xFFFF ? p.readInt() : n;
    }

    @Override
    public Object createFromParcel(Parcel p) {
        String types = kind == 10 ? APP_METADATA : "-u";
        int header = p.readInt();
        if ((header & 0xFFFF) != 20293) throw new BadParcelableException("Expected object header 20293");
        // Left-to-right evaluation reads any extended length before dataPosition, so with length
        // 40 and the first field at position 100, parsing stops at 140.
        int end = length(p, header) + p.dataPosition();
        Object[] v = new Object[types.length()];
        for (int id = 0; id < v.length; id++) {
            char c = types.charAt(id);
            // Absent fields keep these defaults: 0L, 0, false, or null for strings, lists, Bundles
            // and B fields.
            v[id] = c == 'l' ? (Object) 0L : c == 'i' ? (Object) 0 : c == 'b' ? (Object) false : null;
        }
        while (p.dataPosition() < end) {
            header = p.readInt();
            // pos is taken after any extended length int, so the skip below lands on the next
            // header whatever the reader consumed.
            int n = length(p, header), pos = p.dataPosition(), id = header & 0xFFFF;
            char c = id < v.length ? types.charAt(id) : '-';
            // b and B fields are ints where nonzero means true; '-' fields and ids beyond the
            // table are not read.
            if (c == 's') v[id] = p.readString();
            else if (c == 'L') v[id] = p.createStringArrayList();
            else if (c == 'u') v[id] = p.readBundle(getClass().getClassLoader());
            else if (c == 'l') v[id] = p.readLong();
            else if (c == 'i') v[id] = p.readInt();
            else if (c != '-') v[id] = p.readInt() != 0;
            // Unknown ids are skipped by their length.
            p.setDataPosition(pos + n);
        }
        if (kind != 10) return new BundleParcel((Bundle) v[1]);
        // Each slot whose letter is not '-' becomes one argument, in id order; a table change
        // needs a matching change here.
        return new AppMetadata((String) v[2], (String) v[3], (String) v[4], (String) v[5], (Long) v[6], (Long) v[7],
                (String) v[8], (Boolean) v[9], (Boolean) v[10], (Long) v[11], (String) v[12], (Long) v[14],
                (Integer) v[15], (Boolean) v[16], (Boolean) v[18], (String) v[19], (Boolean) v[21], (Long) v[22],
                (ArrayList) v[23], (String) v[24], (String) v[25], (String) v[26], (String) v[27], (Boolean) v[28],
                (Long) v[29], (Integer) v[30], (String) v[31], (Integer) v[32], (Long) v[34], (String) v[35],
                (String) v[36], (Long) v[37], (Integer) v[38]);
    }

    @Override
    public Object[] newArray(int n) {
        return kind == 10 ? new AppMetadata[n] : new BundleParcel[n];
    }
}
