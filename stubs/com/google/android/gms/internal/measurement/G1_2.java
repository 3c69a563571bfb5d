// Stand-in for the outside measurement library's G1 (an isolated image reader).
package com.google.android.gms.internal.measurement;

import android.media.ImageReader;

public final class G1_2 {
    public final ImageReader a;

    public G1_2(ImageReader a) {
        this.a = a;
    }
}
