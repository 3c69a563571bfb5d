/*
 * Picks an auto-exposure mode from what a camera reports.
 */
package camerautil;

public final class AeModes {
    // mode when availableModes holds it, else AE mode ON (1), which every camera supports.
    public static int supportedAeMode(int[] availableModes, int mode) {
        // An empty availableModes array always gives 1.
        for (int m : availableModes) if (m == mode) return mode;
        return 1;
    }
}
