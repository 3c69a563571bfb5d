/*
 * Wraps a camera's characteristics, which may be null.
 */
package W3

import android.hardware.camera2.CameraCharacteristics

public class h_2(public val q: CameraCharacteristics?)
