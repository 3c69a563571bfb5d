/*
 * A runnable demo that prints a VersionSet description, whose set is extended through a
 * TaggedWrapper. It then sends a fully populated AppMetadata through a Parcel and prints two
 * fields from the copy.
 */
package app;

import android.os.Parcel;
import app.libversion.LibraryVersion;
import app.libversion.TaggedWrapper;
import app.libversion.VersionSet;
import app.measurement.AppMetadata;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The caller's part: run with `mvn -B -q test -Dtest=Example`. */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() {
        TaggedWrapper wrapper = new TaggedWrapper(0);
        ((java.util.Set<LibraryVersion>) wrapper.value).add(new LibraryVersion("c", "3"));
        // describe also reads the wrapper's set, so the printed line includes c/3 after a/1.0 b/2,
        // as TaggedWrapperTest expects.
        VersionSet versions = new VersionSet(new LinkedHashSet<>(Arrays.asList(
                new LibraryVersion("a", "1.0"), new LibraryVersion("b", "2"))), wrapper);
        System.out.println(versions.describe());

        AppMetadata metadata = new AppMetadata("com.example.app", "instance-1", "1:123:android:abc", 1L,
                "2.5", 2L, 3L, "installer", true, false, "Example", 1800000L, 4, true, true, "hash",
                null, 5L, new ArrayList<>(Arrays.asList("a", "b")), "v1", "campaign", "source", "medium",
                false, 6L, 7, "store", 25, 10000L, "US", "en", 1L, 3);
        Parcel parcel = Parcel.obtain();
        metadata.writeToParcel(parcel, 0);
        // Rewinding to position 0 is needed before reading; otherwise createFromParcel would start
        // at the end of the written data.
        parcel.setDataPosition(0);
        AppMetadata back = AppMetadata.CREATOR.createFromParcel(parcel);
        // back was read before recycle, so the printed fields come from the copy rather than from
        // the parcel.
        parcel.recycle();
        System.out.println(back.packageName + " " + back.appVersion);
    }
}
