package x

import android.hardware.camera2.CameraManager
import config.ConfigOption

// Copies the config's options into the builder.
public open class F_2 {
    public fun a(c: K.e0_2, b: K.N_2) {
        for (o in c.keySet) b.m[o as ConfigOption] = c.d(o, null)
    }
}

// Makes the camera of each id in f.
public class n_2(private val m: CameraManager, public val f: Collection<String>) {
    public fun a(id: String): K.G_2 =
        try {
            K.G_2(id, m.getCameraCharacteristics(id))
        } catch (e: IllegalArgumentException) {
            throw E.u_2(e)
        }
}
