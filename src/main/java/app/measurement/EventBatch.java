package app.measurement;

import android.content.SharedPreferences;

import com.google.android.gms.internal.measurement.MeasurementEvent;

import java.io.Serializable;
import java.util.ArrayList;

public final class EventBatch {
    public Object events;
    public Object owner;
    public Object key;
    public Serializable timestamps;
    public long totalSize;

    public EventBatch(MeasurementContext measurementContext) {
        this.owner = measurementContext;
    }

    public EventBatch() {
    }

    /**
     * Returns false when the event is rejected. It also returns false when the event is accepted
     * but the batch has just reached maxBatchCount, so false does not prove the event was dropped.
     */
    public boolean addEvent(long timestamp, MeasurementEvent event) {
        if (this.events == null) {
            this.events = new ArrayList<MeasurementEvent>();
        }
        if (this.timestamps == null) {
            this.timestamps = new ArrayList<Long>();
        }
        // All events of one batch must fall into the same hour.
        if (!((ArrayList<MeasurementEvent>) this.events).isEmpty() && ((ArrayList<MeasurementEvent>) this.events).get(0).getTimestampMillis() / 1000 / 60 / 60 != event.getTimestampMillis() / 1000 / 60 / 60) {
            return false;
        }
        long totalSize = this.totalSize + event.getSerializedSize();
        MeasurementContext measurementContext = (MeasurementContext) this.owner;
        // With this flag on, the first event is taken even if its own size already reaches
        // maxBatchSize. With it off, every event, the first included, must keep the running total
        // below the limit. A negative limit is raised to 0.
        if (measurementContext.getConfig().isEnabled(null, Flags.alwaysAcceptFirstEvent)) {
            if (!((ArrayList<MeasurementEvent>) this.events).isEmpty()) {
                if (totalSize >= Math.max(0, Flags.maxBatchSize.get(null))) {
                    return false;
                }
            }
        } else {
            if (totalSize >= Math.max(0, Flags.maxBatchSize.get(null))) {
                return false;
            }
        }
        // The total is committed only here, after every rejection check, so a rejected event
        // leaves the batch unchanged.
        this.totalSize = totalSize;
        ((ArrayList<MeasurementEvent>) this.events).add(event);
        ((ArrayList<Long>) this.timestamps).add(timestamp);
        int size = ((ArrayList<MeasurementEvent>) this.events).size();
        // maxBatchCount is raised to at least 1.
        return size < Math.max(1, Flags.maxBatchCount.get(null));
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
