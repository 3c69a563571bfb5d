/*
 * Rejects null or empty strings; otherwise returns the argument unchanged, so a call can wrap an
 * assignment.
 */
package app.common;

public final class Preconditions {
    public static String checkNotEmpty(String s) {
        if (s == null || s.isEmpty()) throw new IllegalArgumentException("Given String is empty or null");
        return s;
    }
}
