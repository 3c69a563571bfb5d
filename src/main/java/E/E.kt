/*
 * Holds node output info, capture callbacks, an owned image reader with an empty callback, and an
 * output wrapper whose close closes the underlying ImageReader.
 */
package E

import android.media.ImageReader

public class j_2(public val a: Any?, public val b: Any?, public val c: camera.CameraInternal?, public val d: Any?, public val e: Any?)

public class n0_2(public val k: Int, public val n: capture.CaptureNode) : camera.CaptureCallback

public class o0_2(w: Int, h: Int, f: Int, m: Int) : K.j0_2(ImageReader.newInstance(w, h, f, m)) {
    public val e: camera.CaptureCallback = object : camera.CaptureCallback {}
}

public class x0_2(public val r: K.j0_2) {
    public fun close(): Unit = r.r.close()
}
