/*
 * Keeps a running count, incremented once per onNewSession call.
 */
package app.measurement;

/** Counts the session timeouts that updateSessionTime finds. */
public class SessionTracker {
    public int newSessions;

    public void onNewSession() {
        newSessions++;
    }
}
