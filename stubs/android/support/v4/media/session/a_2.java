// Stand-in for the outside support library's a (static helpers).
package android.support.v4.media.session;

import android.media.ImageReader;
import com.google.android.gms.internal.measurement.G1_2;
import concurrent.FutureCompleter;
import concurrent.FutureResolver;
import java.util.concurrent.CompletableFuture;

public class a_2 {
    // A new future whose completer the resolver gets; a resolver that throws fails it.
    public static CompletableFuture<Object> o(FutureResolver resolver) {
        CompletableFuture<Object> future = new CompletableFuture<>();
        try {
            resolver.attachCompleter(new FutureCompleter(future));
        } catch (RuntimeException e) {
            future.completeExceptionally(e);
        }
        return future;
    }

    // An isolated reader of maxImages images of that size and format.
    public static G1_2 n(int w, int h, int format, int maxImages) {
        return new G1_2(ImageReader.newInstance(w, h, format, maxImages));
    }
}
