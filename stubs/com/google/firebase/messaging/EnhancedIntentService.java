// Stand-in for the outside messaging library's EnhancedIntentService (an intent handler).
package com.google.firebase.messaging;

import android.content.Intent;
import java.util.HashSet;
import java.util.Set;

/**
 * This stub is a plain class with a public set, while the messaging library's class extends
 * Service and stops itself once its running tasks end.
 */
public class EnhancedIntentService {
    public final Set<Intent> handling = new HashSet<>();

    // The intent's work is done: its handling ends.
    public void finishTask(Intent intent) {
        handling.remove(intent);
    }
}
