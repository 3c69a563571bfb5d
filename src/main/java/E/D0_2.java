/*
 * Bundles a node output's surface, size and format with a termination future that waiters can
 * observe.
 */
package E;

import android.util.Size;
import android.view.Surface;
import java.util.concurrent.CompletableFuture;

// Surface of a node output; a() closes it, which completes its termination future e.
public class D0_2 {
    public final Surface s;
    public final Size z;
    public final int f;
    public final CompletableFuture<Void> e = new CompletableFuture<>();

    public D0_2(Surface s, Size z, int f) {
        this.s = s;
        this.z = z;
        this.f = f;
    }

    public void a() {
        // A repeat call has no effect, since a CompletableFuture keeps its first completion.
        e.complete(null);
    }
}
