package app.measurement;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.AbstractParcelable;

import com.google.android.gms.internal.measurement.b2_2;

public final class BundleParcel extends AbstractParcelable {
    public static final Parcelable.Creator<BundleParcel> CREATOR = new ParcelCreator(2);
    public final Bundle extras;

    public BundleParcel(Bundle extras) {
        super(0);
        this.extras = extras;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The extras are written as field 1, inside the section opened here and closed by H.
        int start = b2_2.D(dest, 20293);
        b2_2.w(dest, 1, this.extras);
        b2_2.H(dest, start);
    }
}
