/*
 * Holds a capture node's settings, fixed at construction, plus callbacks and output surfaces left
 * mutable for later assignment.
 */
package capture;

import E.D0_2;
import camera.CaptureCallback;
import U.h_2;
import android.util.Size;
import java.util.List;

// Capture-node config: size, formats (h), input edges, callbacks and surfaces.
public class CaptureNodeConfig {
    public final Size s;
    public final int i;
    public final List<Integer> h;
    public final boolean z;
    public final h_2 f, g;
    public CaptureCallback a, b;
    public D0_2 c, d, e;

    public CaptureNodeConfig(Size s, int i, List<Integer> h, boolean z, h_2 f, h_2 g) {
        this.s = s;
        this.i = i;
        this.h = h;
        this.z = z;
        this.f = f;
        this.g = g;
    }
}
