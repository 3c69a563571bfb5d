/*
 * Callback given an activity result as an untyped object.
 */
package activityresult;

public interface ResultCallback {
    void onActivityResult(Object result);
}
