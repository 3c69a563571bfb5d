/*
 * Declares a callback that receives an Exception to record.
 */
package tasks;

public interface FailureListener {
    void logError(Exception e);
}
