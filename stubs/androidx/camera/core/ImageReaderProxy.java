// Stand-in for the camera library's image reader proxy (here, an isolated image reader).
package androidx.camera.core;

import android.media.ImageReader;

/**
 * A final class with a public reader field here, while in the camera library the image reader
 * proxy is an interface.
 */
public final class ImageReaderProxy {
    public final ImageReader reader;

    public ImageReaderProxy(ImageReader reader) {
        this.reader = reader;
    }
}
