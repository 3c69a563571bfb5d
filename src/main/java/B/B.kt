/*
 * Wraps a proxy's reader as a node reader, and keeps one image on a capture node: each arrival
 * closes the stored image, then stores the latest.
 */
package B

import android.media.Image
import android.media.ImageReader
import androidx.camera.core.ImageReaderProxy

// The isolated reader, read as a node image reader.
public class c_2(g: ImageReaderProxy) : K.j0_2(g.reader)

// Kind 4: keeps the latest image on the node, closing the one before.
public class g_2(public val k: Int, private val n: capture.CaptureNode) : ImageReader.OnImageAvailableListener {
    override fun onImageAvailable(r: ImageReader) {
        (n.a as Image?)?.close()
        n.a = r.acquireLatestImage()
    }
}
