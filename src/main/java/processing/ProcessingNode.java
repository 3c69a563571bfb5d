/*
 * A mutable holder: only the two constructor values are final, and every other public field starts
 * as null or false until it is set from outside.
 */
package processing;

import android.hardware.camera2.CameraCharacteristics;
import java.util.concurrent.Executor;

// Processing node: executor, input, steps, and the characteristics its quirks come from (m).
public class ProcessingNode {
    public final Executor a;
    public final CameraCharacteristics m;
    public J.c_2 d;
    public C2.E_2 e, g, i, k;
    public C2.F_2 h, j, l;
    public W3.h_2 f;
    public boolean n;

    public ProcessingNode(Executor a, CameraCharacteristics m) {
        this.a = a;
        this.m = m;
    }
}
