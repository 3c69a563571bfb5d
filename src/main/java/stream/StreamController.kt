// Stand-in for the GL renderer's picture taking, which isn't rebuilt here: takePicture
// returns a blank bitmap of the asked size.
package stream

import android.graphics.Bitmap
import concurrent.FutureCompleter
import concurrent.FutureResolver
import render.Renderer

/**
 * Bitmaps are ARGB_8888, four bytes per pixel, so 100 x 50 takes 20,000 bytes; a width or height
 * of zero or less makes createBitmap throw.
 */
public class StreamController(public val renderer: Renderer) {
    // A picture of the given size (blank: nothing is rendered here).
    public fun takePicture(width: Int, height: Int): Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
}

// Takes a picture of width x height through the controller.
public class CaptureTask(private val controller: StreamController, private val width: Int, private val height: Int) : FutureResolver {
    override fun attachCompleter(completer: FutureCompleter): Any? {
        // The completer is set before attachCompleter returns, so the future is already done when
        // the call ends.
        completer.set(controller.takePicture(width, height))
        return "takePicture"
    }
}
