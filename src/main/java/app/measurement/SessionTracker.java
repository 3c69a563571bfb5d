package app.measurement;

/** Counts the sessions started after a timeout. */
public class SessionTracker {
    public int newSessions;

    public void onNewSession() {
        newSessions++;
    }
}
