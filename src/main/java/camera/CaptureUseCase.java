/*
 * Holds a flash mode and pushes it to the consumer when applyFlashMode runs; assigning flashMode
 * alone has no effect.
 */
package camera;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.IntConsumer;

// Still capture: flashControl receives each flash mode applied to the camera.
public class CaptureUseCase {
    public final AtomicReference<Integer> lockedFlashMode = new AtomicReference<>();
    public final IntConsumer flashControl;
    public int flashMode;

    public CaptureUseCase(IntConsumer flashControl) {
        this.flashControl = flashControl;
    }

    public int getFlashMode() {
        return flashMode;
    }

    public void applyFlashMode() {
        // Reads through getFlashMode, so an override in a subclass decides the value sent.
        flashControl.accept(getFlashMode());
    }
}
