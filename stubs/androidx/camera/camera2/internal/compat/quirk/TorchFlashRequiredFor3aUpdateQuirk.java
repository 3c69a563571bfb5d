// Stand-in for the outside camera library's TorchFlashRequiredFor3aUpdateQuirk.
package androidx.camera.camera2.internal.compat.quirk;

/**
 * This stub only stores the modes it is given and implements no Quirk interface, unlike the
 * library's class.
 */
public class TorchFlashRequiredFor3aUpdateQuirk {
    // The camera's available AE modes.
    public final int[] a;

    public TorchFlashRequiredFor3aUpdateQuirk(int[] a) {
        this.a = a;
    }
}
