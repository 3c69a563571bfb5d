package app.measurement;

import android.content.SharedPreferences;

import com.google.android.gms.internal.measurement.b1_2;

import java.io.Serializable;
import java.util.ArrayList;

public final class EventBatch {
    public Object events;
    public Object owner;
    public Object key;
    public Serializable timestamps;
    public long totalDuration;

    public EventBatch(MeasurementContext measurementContext) {
        this.owner = measurementContext;
    }

    public EventBatch() {
    }

    /**
     * Returns false when the event is rejected. It also returns false when the event is accepted
     * but the batch has just reached maxBatchCount, so false does not prove the event was dropped.
     */
    public boolean addEvent(long timestamp, b1_2 event) {
        if (((ArrayList<b1_2>) this.events) == null) {
            this.events = new ArrayList<b1_2>();
        }
        if (((ArrayList<Long>) this.timestamps) == null) {
            this.timestamps = new ArrayList<Long>();
        }
        // All events of one batch must fall into the same hour.
        if (!((ArrayList<b1_2>) this.events).isEmpty() && ((b1_2) ((ArrayList<b1_2>) this.events).get(0)).q() / 1000 / 60 / 60 != event.q() / 1000 / 60 / 60) {
            return false;
        }
        long totalDuration = this.totalDuration + event.d();
        MeasurementContext measurementContext = (MeasurementContext) this.owner;
        // With this flag on, the first event is taken even if its own d() already reaches
        // maxBatchSize. With it off, every event, the first included, must keep the running total
        // below the limit. A negative limit is raised to 0.
        if (measurementContext.getConfig().isEnabled(null, Flags.alwaysAcceptFirstEvent)) {
            if (!((ArrayList<b1_2>) this.events).isEmpty()) {
                measurementContext.getConfig();
                if (totalDuration >= Math.max(0, ((Integer) Flags.maxBatchSize.get(null)).intValue())) {
                    return false;
                }
            }
        } else {
            measurementContext.getConfig();
            if (totalDuration >= Math.max(0, ((Integer) Flags.maxBatchSize.get(null)).intValue())) {
                return false;
            }
        }
        // The total is committed only here, after every rejection check, so a rejected event
        // leaves the batch unchanged.
        this.totalDuration = totalDuration;
        ((ArrayList<b1_2>) this.events).add(event);
        ((ArrayList<Long>) this.timestamps).add(timestamp);
        int size = ((ArrayList<b1_2>) this.events).size();
        measurementContext.getConfig();
        // maxBatchCount is raised to at least 1.
        return size < Math.max(1, ((Integer) Flags.maxBatchCount.get(null)).intValue());
    }

    /**
     * Treats owner as a PreferenceHost and events, timestamps and key as preference key strings. A
     * batch filled by addEvent holds lists there instead, so the casts would throw.
     */
    public void reset() {
        PreferenceHost preferenceHost = (PreferenceHost) this.owner;
        preferenceHost.checkState();
        ((AppRuntime) preferenceHost.runtime).clock.getClass();
        long currentTimeMillis = System.currentTimeMillis();
        SharedPreferences.Editor edit = preferenceHost.getPreferences().edit();
        edit.remove((String) this.timestamps);
        edit.remove((String) this.events);
        edit.putLong((String) this.key, currentTimeMillis);
        edit.apply();
    }
}
