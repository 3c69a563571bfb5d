/*
 * Builds camera records on demand from characteristics read through CameraManager; getCamera does
 * not check an id against availableCameraIds.
 */
package camera

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager

public class CameraInternal(public val id: String, public val characteristics: CameraCharacteristics?)

public class InitializationException(cause: Throwable) : Exception(cause)

public class CameraUnavailableException(cause: Throwable) : Exception(cause)

// Makes the camera of each id in availableCameraIds.
public class CameraFactory(private val manager: CameraManager, public val availableCameraIds: Collection<String>) {
    public fun getCamera(id: String): CameraInternal =
        try {
            CameraInternal(id, manager.getCameraCharacteristics(id))
        } catch (e: IllegalArgumentException) {
            // Only IllegalArgumentException is rewrapped; other exceptions from the manager pass
            // through.
            throw CameraUnavailableException(e)
        }
}
