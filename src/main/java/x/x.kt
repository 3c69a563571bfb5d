/*
 * Every key in keySet is cast to ConfigOption and written into b.m.
 */
package x

import config.ConfigOption

// Copies the config's options into the builder.
public open class F_2 {
    public fun a(c: camera.ImageCaptureConfig, b: K.N_2) {
        for (o in c.keySet) b.m[o as ConfigOption] = c.d(o, null)
    }
}
