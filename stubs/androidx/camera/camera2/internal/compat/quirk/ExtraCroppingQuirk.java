// Stand-in for the outside camera library's ExtraCroppingQuirk.
package androidx.camera.camera2.internal.compat.quirk;

/**
 * Empty here, while the camera library's class implements its Quirk interface.
 */
public class ExtraCroppingQuirk {
}
