// Stand-in for the camera library's ImageReaderProxys (makes image readers).
package androidx.camera.core;

import android.media.ImageReader;

public final class ImageReaderProxys {
    // An isolated reader of maxImages images of that size and format.
    public static ImageReaderProxy createIsolatedReader(int width, int height, int format, int maxImages) {
        return new ImageReaderProxy(ImageReader.newInstance(width, height, format, maxImages));
    }
}
