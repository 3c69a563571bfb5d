/*
 * Holds the result code and optional Intent an activity returned; both are fixed at construction.
 */
package activityresult;

import android.content.Intent;

// Result of an activity launched for a result.
public class ActivityOutcome {
    public final int resultCode;
    public final Intent data;

    public ActivityOutcome(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }
}
