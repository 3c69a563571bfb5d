/*
 * Receives one analytics event packed in a Bundle.
 */
package analytics;

import android.os.Bundle;

public interface EventReceiver {
    void logAnalyticsEvent(Bundle bundle);
}
