/*
 * Holds the app runtime and two guards that callers run before work: one that rejects the main
 * thread and one that requires the initialized flag.
 */
package measurement;

import android.os.Looper;

import app.measurement.AppRuntime;

public class SessionService {
    public final AppRuntime runtime;
    /** Set by the caller once the service may be used; nothing in the project sets it. */
    public boolean initialized;

    public SessionService(AppRuntime runtime) {
        this.runtime = runtime;
    }

    public void checkOnWorkerThread() {
        // Compares loopers, so a background thread that has no looper (null) passes.
        if (Looper.myLooper() == Looper.getMainLooper()) throw new IllegalStateException("Called on the main thread");
    }

    public void checkInitialized() {
        if (!initialized) throw new IllegalStateException("Not initialized");
    }
}
