/*
 * Runs one scheduled drain of a StringPreference used as a queue: frees the scheduling slot, takes
 * the queued pairs under the preference's monitor, then delivers them.
 */
package app.pipeline;

import app.measurement.StringPreference;
import app.messaging.MessageQueue;
import app.services.ServiceHost;

import java.util.List;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

/** Kind 19 (the only kind): sends the queued messages of a queue-form StringPreference to its host. */
public class PendingTask implements Runnable {
    private final Object owner;

    public PendingTask(int kind, Object owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        StringPreference pref = (StringPreference) owner;
        // Empty the slot first, so a message added after the drain below schedules a new task.
        ((AtomicReference<Object>) pref.cachedValue).compareAndSet(this, null);
        AtomicMarkableReference<Object> ref = (AtomicMarkableReference<Object>) pref.key;
        List<String[]> messages;
        // Draining and clearing the mark together under pref's monitor means code that also locks
        // pref sees both done or neither.
        synchronized (pref) {
            messages = ((MessageQueue) ref.getReference()).drain();
            ref.set(ref.getReference(), false);
        }
        // Delivery runs outside the lock and in queue order, so the host's synchronized receive
        // never runs while pref is held.
        for (String[] m : messages) ((ServiceHost) pref.store).receive(m[0], m[1]);
    }
}
