/*
 * Robolectric tests for the measurement layer: AppMetadata and BundleParcel parcelling, event
 * batching limits, persisted and cached preferences, a bounded message queue, and session start
 * and timeout logic. The session logic is reached through a TaggedWrapper over SessionService. The
 * fields are rebuilt for every test, so each test gets a fresh AppRuntime, preference host and
 * single-thread executor. Session work is submitted to that executor and awaited with on, which
 * also waits behind earlier queued work because the executor has one thread.
 */
package app.measurement;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.SharedPreferences;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.Process;
import android.util.Log;
import app.events.EventBus;
import app.libversion.TaggedWrapper;
import app.services.ServiceHost;
import com.google.android.gms.internal.measurement.MeasurementEvent;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import java.lang.reflect.Field;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.*;
import measurement.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MeasurementTest {
    AppRuntime rt = new AppRuntime(RuntimeEnvironment.getApplication());
    PreferenceHost ph = rt.prefs;
    ExecutorService ex = Executors.newSingleThreadExecutor();
    List<String> ev = new ArrayList<>();
    SessionService ss = new SessionService(rt);
    TaggedWrapper sw = new TaggedWrapper(0, ss);

    /**
     * Builds metadata with fixed values except the package, the nullable flag and the name list.
     * The second argument is an empty string, which parcelRules shows is stored as null.
     */
    static AppMetadata meta(String pkg, Boolean ad, List<String> names) {
        return new AppMetadata(pkg, "", "g", 1, "v", 2, 3, "i", true, false, "n", 4, 5, true, false, "h", ad, 6, names,
                "dv", "cn", "cs", "cm", true, 7, 8, "st", 9, 10, "cc", "lc", 11, 12);
    }

    static Parcel write(Parcelable o) {
        Parcel p = Parcel.obtain();
        o.writeToParcel(p, 0);
        p.setDataPosition(0);
        return p;
    }

    /**
     * Runs r on the executor and waits for it; a failure surfaces as an ExecutionException, which
     * sessionGuards relies on.
     */
    void on(Runnable r) throws Exception {
        ex.submit(r).get();
    }

    @Test
    public void appMetadataCrossesParcel() throws Exception {
        for (AppMetadata a : new AppMetadata[] {meta("p", null, null), meta("p", false, Arrays.asList("a", "b"))}) {
            AppMetadata b = AppMetadata.CREATOR.createFromParcel(write(a));
            // Every public field is compared reflectively, so any public field that does not
            // survive the parcel round trip fails here.
            for (Field f : AppMetadata.class.getFields()) assertEquals(f.getName(), f.get(a), f.get(b));
        }
    }

    @Test
    public void parcelRules() {
        assertNull(meta("p", null, null).appInstanceId);
        assertThrows(IllegalArgumentException.class, () -> meta("", null, null));
        assertEquals(2, AppMetadata.CREATOR.newArray(2).length);
        assertEquals(1, BundleParcel.CREATOR.newArray(1).length);
        Bundle x = new Bundle();
        x.putString("k", "v");
        assertEquals("v", BundleParcel.CREATOR.createFromParcel(write(new BundleParcel(x))).extras.getString("k"));
        Parcel p = Parcel.obtain();
        // A hand-built safe parcel in which fields 9 and 40 surround the bundle in field 1; the
        // bundle is still read.
        int s = SafeParcelWriter.beginVariableData(p, 20293);
        SafeParcelWriter.writeHeader(p, 9, 4);
        p.writeInt(7);
        SafeParcelWriter.writeString(p, 40, "u");
        SafeParcelWriter.writeBundle(p, 1, x);
        SafeParcelWriter.finishVariableData(p, s);
        p.setDataPosition(0);
        assertEquals("v", BundleParcel.CREATOR.createFromParcel(p).extras.getString("k"));
        Parcel q = Parcel.obtain();
        // An empty object started with 20294 instead of 20293 is rejected with
        // BadParcelableException.
        SafeParcelWriter.finishVariableData(q, SafeParcelWriter.beginVariableData(q, 20294));
        q.setDataPosition(0);
        assertThrows(BadParcelableException.class, () -> BundleParcel.CREATOR.createFromParcel(q));
    }

    @Test
    public void eventBatchKeepsOneHourWithinLimits() {
        Flags.alwaysAcceptFirstEvent.value = false;
        Flags.maxBatchSize.value = 100;
        Flags.maxBatchCount.value = 3;
        EventBatch b = new EventBatch(rt);
        // The size limit is 100 and the count limit 3. Size 30 is accepted; an event whose first
        // value is 3,600,000 from the first event's 0 is refused; size 70 is refused because the
        // total would reach 100; events 3 and 4 bring the count to 3. Event 4 reports false yet is
        // kept, as the timestamps and the 90 total show.
        assertTrue(b.addEvent(1, new MeasurementEvent(0, 30)));
        assertFalse(b.addEvent(2, new MeasurementEvent(3_600_000, 1)));
        assertFalse(b.addEvent(2, new MeasurementEvent(5, 70)));
        assertTrue(b.addEvent(3, new MeasurementEvent(6, 30)));
        assertFalse(b.addEvent(4, new MeasurementEvent(7, 30)));
        assertEquals(Arrays.asList(1L, 3L, 4L), b.timestamps);
        assertEquals(90, b.totalSize);
        // A first event over the size limit is refused unless alwaysAcceptFirstEvent is on.
        assertFalse(new EventBatch(rt).addEvent(1, new MeasurementEvent(0, 150)));
        Flags.alwaysAcceptFirstEvent.value = true;
        assertTrue(new EventBatch(rt).addEvent(1, new MeasurementEvent(0, 150)));
        EventBatch r = new EventBatch();
        r.owner = ph;
        r.events = "e";
        r.timestamps = "t";
        r.key = "k";
        SharedPreferences sp = ph.getPreferences();
        sp.edit().putLong("e", 1).putLong("t", 1).commit();
        // reset needs an initialized host. It then removes both stored keys and writes the current
        // time under the key name.
        assertThrows(IllegalStateException.class, r::reset);
        ph.initialized = true;
        long t0 = System.currentTimeMillis();
        r.reset();
        assertFalse(sp.contains("e") || sp.contains("t"));
        assertTrue(sp.getLong("k", 0) >= t0);
    }

    @Test
    public void preferencesPersistAndCache() {
        assertEquals(0, ph.lastActiveTime.getValue());
        assertNull(ph.ffrValue.getValue());
        assertFalse(ph.newSessionFlag.get());
        ph.lastActiveTime.setValue(9);
        ph.ffrValue.setValue("f");
        ph.newSessionFlag.set(true);
        // A second host reads the persisted values. Clearing the preferences afterwards does not
        // change what it returns, so values are cached after the first read.
        PreferenceHost o = new AppRuntime(RuntimeEnvironment.getApplication()).prefs;
        assertEquals(9, o.lastActiveTime.getValue());
        assertEquals("f", o.ffrValue.getValue());
        assertTrue(o.newSessionFlag.get());
        ph.getPreferences().edit().clear().commit();
        assertEquals(9, o.lastActiveTime.getValue());
        assertTrue(o.newSessionFlag.get());
        // Empty preference keys are rejected.
        assertThrows(IllegalArgumentException.class, () -> new LongPreference(ph, "", 0));
        assertThrows(IllegalArgumentException.class, () -> new BooleanPreference(ph, ""));
    }

    @Test
    public void queueKeepsOnePendingTask() throws Exception {
        CountDownLatch gate = new CountDownLatch(1);
        // Blocks the only executor thread so that queued work cannot drain while the queue fills.
        ex.submit(() -> gate.await(9, TimeUnit.SECONDS));
        ServiceHost h = new ServiceHost(new EventBus(ex));
        StringPreference q = new StringPreference(h, false);
        AtomicReference<?> slot = (AtomicReference<?>) q.cachedValue;
        AtomicMarkableReference<?> mark = (AtomicMarkableReference<?>) q.key;
        // 1024 messages fit. While they wait, one pending task sits in slot and mark is set, and
        // the 1025th message is refused.
        for (int i = 0; i < 1024; i++) assertTrue(q.enqueue("m" + i, "k"));
        Object task = slot.get();
        assertTrue(mark.isMarked() && task != null);
        assertFalse(q.enqueue("x", "k"));
        gate.countDown();
        // Once the gate opens, the empty task finishes only after the drain, so slot and mark are
        // clear and the queue accepts messages again.
        on(() -> {});
        assertNull(slot.get());
        assertFalse(mark.isMarked());
        assertTrue(q.enqueue("y", "k"));
        on(() -> {});
        List<String> got = h.received.get("k");
        // All 1025 accepted messages arrive in enqueue order, and the refused x is absent.
        assertEquals(1025, got.size());
        assertEquals("m5", got.get(5));
        assertEquals("y", got.get(1024));
    }

    @Test
    public void sessionStartsAndTimesOut() throws Exception {
        ss.initialized = true;
        // Each event is recorded as its origin, name, _sid and _ffr concatenated.
        rt.events.listeners.add((o, n, p) -> ev.add(o + n + p.get("_sid") + p.get("_ffr")));
        // The session id is the start time in seconds, so 5250 gives 5.
        on(() -> sw.startSession(5250));
        assertEquals(5250, ph.lastActiveTime.getValue());
        assertEquals(5, ph.sessionId.getValue());
        assertFalse(ph.newSessionFlag.get());
        assertEquals(5L, rt.events.userProperties.get("_sid"));
        // A gap of exactly 1,800,000 only refreshes the last active time. 3,605,251 is 1,800,001
        // after it, so it starts session 3605.
        on(() -> sw.updateSessionTime(1_805_250, false));
        assertEquals(1_805_250, ph.lastActiveTime.getValue());
        ph.ffrValue.setValue("f");
        on(() -> sw.updateSessionTime(3_605_251, false));
        assertEquals(1, rt.sessionTracker().newSessions);
        assertEquals(3605, ph.sessionId.getValue());
        // After the first _s event come the new session's _s event and then an _ssr event, which
        // carries the stored ffr and no _sid.
        assertEquals(Arrays.asList("auto_s5null", "auto_s3605null", "auto_ssrnullf"), ev);
        // When disabled, startSession neither logs nor updates the last active time.
        rt.enabled = false;
        on(() -> sw.startSession(1));
        assertEquals(3, ev.size());
        assertEquals(3_605_251, ph.lastActiveTime.getValue());
    }

    @Test
    public void foregroundStartsTimedOutSession() throws Exception {
        ActivityManager.RunningAppProcessInfo pi = new ActivityManager.RunningAppProcessInfo("p", Process.myPid(), null);
        // Importance 400 with a recent last active time leaves the flag unset, and with last
        // active 0 it sets the flag. Importance 100 then starts a session, which clears the flag
        // and assigns an id.
        pi.importance = 400;
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setProcesses(List.of(pi));
        ph.lastActiveTime.setValue(System.currentTimeMillis());
        on(sw::detectForeground);
        assertFalse(ph.newSessionFlag.get());
        ph.lastActiveTime.setValue(0);
        on(sw::detectForeground);
        assertTrue(ph.newSessionFlag.get());
        pi.importance = 100;
        on(sw::detectForeground);
        assertFalse(ph.newSessionFlag.get());
        assertNotEquals(0, ph.sessionId.getValue());
    }

    @Test
    public void sessionGuards() {
        // With initialized left unset, both calls fail with IllegalStateException. The second runs
        // on the executor, so its exception arrives wrapped by Future.get.
        assertThrows(IllegalStateException.class, () -> sw.startSession(1));
        ExecutionException e = assertThrows(ExecutionException.class, () -> on(() -> sw.updateSessionTime(1, false)));
        assertTrue(e.getCause() instanceof IllegalStateException);
    }

    @Test
    public void consentCodesAndString() {
        EnumMap<ConsentType, ConsentSource> m = new EnumMap<>(ConsentType.class);
        m.put(ConsentType.ANALYTICS_STORAGE, ConsentSource.TCF);
        TaggedWrapper c = new TaggedWrapper(m);
        m.put(ConsentType.AD_STORAGE, ConsentSource.API);
        String s = c.toString();
        // Each code updates AD_STORAGE before a snapshot is appended.
        for (int k : new int[] {-30, -20, 0, -10, 30, 5}) {
            c.setConsentFromCode(ConsentType.AD_STORAGE, k);
            s += c.toString();
        }
        c.setConsent(ConsentType.ANALYTICS_STORAGE, ConsentSource.MANIFEST);
        // The result is nine three-digit snapshots. The middle digit follows AD_STORAGE: 0 at
        // first despite the later put into m, then 1, 2, 2, 3, 4, 0 for codes -30, -20, 0, -10,
        // 30, 5. The last digit follows ANALYTICS_STORAGE: 1, then 3 after MANIFEST.
        // TaggedWrapper(4) prints 100.
        assertEquals("101111121121131141101103100", s + c + new TaggedWrapper(4));
    }

    @Test
    public void debugLogCheck() {
        TaggedWrapper d = new TaggedWrapper(0, rt);
        // False by default, true once the Measurement tag is loggable at DEBUG, and false again
        // after a custom tag is set.
        assertFalse(d.isLoggableEmpty());
        ShadowLog.setLoggable("Measurement", Log.DEBUG);
        assertTrue(d.isLoggableEmpty());
        rt.customTag = "t";
        assertFalse(d.isLoggableEmpty());
    }
}
