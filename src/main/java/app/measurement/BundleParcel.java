/*
 * Wraps a single Bundle so it can cross a Parcel in the SafeParcel layout as field 1, with CREATOR
 * rebuilding it on the way back.
 */
package app.measurement;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.AbstractParcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class BundleParcel extends AbstractParcelable {
    public static final Parcelable.Creator<BundleParcel> CREATOR = new ParcelCreator(2);
    public final Bundle extras;

    /**
     * Keeps the given Bundle reference as is; null is not checked here.
     */
    public BundleParcel(Bundle extras) {
        super(0);
        this.extras = extras;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The extras are written as field 1, inside the section opened here and closed by finishVariableData.
        int start = SafeParcelWriter.beginVariableData(dest, 20293);
        SafeParcelWriter.writeBundle(dest, 1, this.extras);
        SafeParcelWriter.finishVariableData(dest, start);
    }
}
