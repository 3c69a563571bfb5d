/*
 * Declares how a fragment receives an activity result: request code, result code and Intent.
 */
package fragment;

import android.content.Intent;

public interface HostedFragment {
    void deliverResult(int requestCode, int resultCode, Intent data);
}
