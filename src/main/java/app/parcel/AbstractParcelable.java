/*
 * Base for Parcelables whose describeContents value is set by the subclass constructor and never
 * changes afterwards.
 */
package app.parcel;

import android.os.Parcelable;

public abstract class AbstractParcelable implements Parcelable {
    // The constructor's int is read as the describeContents() flags.
    private final int contents;

    protected AbstractParcelable(int contents) {
        this.contents = contents;
    }

    @Override
    public int describeContents() {
        return contents;
    }
}
