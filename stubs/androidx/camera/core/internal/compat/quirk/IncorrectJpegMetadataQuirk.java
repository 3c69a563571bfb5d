// Stand-in for the outside camera library's IncorrectJpegMetadataQuirk.
package androidx.camera.core.internal.compat.quirk;

/**
 * Empty here, while the camera library's class implements its Quirk interface.
 */
public class IncorrectJpegMetadataQuirk {
}
