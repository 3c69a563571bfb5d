/*
 * Serves two unrelated uses that share the same four fields through casts. Built from a
 * PreferenceHost, it caches a String from SharedPreferences under key. Built from a ServiceHost,
 * key holds an AtomicMarkableReference to a MessageQueue and cachedValue holds a task slot used by
 * enqueue. Calling a method of the other use fails with a ClassCastException.
 */
package app.measurement;

import android.content.SharedPreferences;

import app.common.Preconditions;
import app.messaging.MessageQueue;
import app.pipeline.PendingTask;
import app.services.ServiceHost;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

public final class StringPreference {
    public final Object store;
    public final Object key;
    public boolean loaded;
    public Serializable cachedValue;

    public StringPreference(PreferenceHost preferenceHost, String key) {
        this.store = preferenceHost;
        Preconditions.checkNotEmpty(key);
        this.key = key;
    }

    /**
     * Adds the message and sets the mark under this object's lock; if add returns false, nothing
     * is marked or scheduled. It then claims the empty task slot and submits the task. If a task
     * already sits in the slot, it returns true without submitting.
     */
    public boolean enqueue(String message, String queueKey) {
        synchronized (this) {
            if (!((MessageQueue) (((AtomicMarkableReference<Object>) this.key).getReference())).add(message, queueKey)) {
                return false;
            }
            AtomicMarkableReference<Object> atomicMarkableReference = (AtomicMarkableReference<Object>) this.key;
            atomicMarkableReference.set(atomicMarkableReference.getReference(), true);
        }
        PendingTask task = new PendingTask(19, this);
        AtomicReference<Object> atomicReference = (AtomicReference<Object>) this.cachedValue;
        // Only one pending task is scheduled at a time.
        while (!atomicReference.compareAndSet(null, task)) {
            if (atomicReference.get() != null) {
                return true;
            }
        }
        ((ServiceHost) this.store).eventBus.executor.submit(task);
        return true;
    }

    public String getValue() {
        if (!this.loaded) {
            this.loaded = true;
            this.cachedValue = ((PreferenceHost) this.store).getPreferences().getString((String) this.key, null);
        }
        return (String) this.cachedValue;
    }

    public void setValue(String value) {
        SharedPreferences.Editor edit = ((PreferenceHost) this.store).getPreferences().edit();
        edit.putString((String) this.key, value);
        edit.apply();
        this.cachedValue = value;
    }

    /**
     * loaded picks the argument for MessageQueue: 8192 when true, 1024 when false. The mark starts
     * false and the task slot empty.
     */
    public StringPreference(ServiceHost serviceHost, boolean loaded) {
        this.store = serviceHost;
        int i = 1024;
        if (loaded) {
            i = 8192;
        }
        MessageQueue messageQueue = new MessageQueue(i);
        this.cachedValue = new AtomicReference(null);
        this.loaded = loaded;
        this.key = new AtomicMarkableReference(messageQueue, false);
    }
}
