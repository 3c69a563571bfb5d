/*
 * Tests ComponentHolder under Robolectric, where each constructor overload sets up a different
 * role: a provider of remote settings, schedulers and sampling settings; an event sender through a
 * transport runtime; a capture-pipeline node; a camera registry; a consumer linker; a
 * preference-backed operation queue; a main-thread runner; a font request description; and
 * builders for surface and audio configs. The generic slots first to fifth hold whatever each role
 * stores, so the tests cast them to the type that role puts there. Work that the code posts to the
 * main looper runs only when idle() is called, and run() drives suspend code on the test thread.
 */
package app.settings

import android.app.Activity
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.hardware.camera2.CameraManager
import android.os.Looper
import android.util.Log
import android.util.Range
import android.util.Size
import app.libversion.TaggedWrapper
import config.ConfigOption
import dagger.Lazy
import dagger.internal.InstanceFactory
import java.util.AbstractMap.SimpleEntry
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Provider
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.startCoroutine
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowLog
import org.robolectric.util.ReflectionHelpers.getField
import priority.Priority
import storage.EventStore
import storage.StoreLimits
import transport.*

@RunWith(RobolectricTestRunner::class)
class ComponentHolderTest {
    private val ctx: Context = RuntimeEnvironment.getApplication()

    // Passes only if f throws a RuntimeException with exactly msg as its message, and null means
    // an exception with no message. If f returns, fail() throws an AssertionError, which is an
    // Error and not a RuntimeException, so it escapes the catch and fails the test.
    private fun fails(msg: String?, f: () -> Unit) {
        try {
            f(); fail()
        } catch (e: RuntimeException) {
            assertEquals(msg, e.message)
        }
    }

    // Runs the runnables queued on the main looper, which otherwise wait. messengerBridge shows
    // this: ran stays 0 until idle is called.
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    // Starts the block on the calling thread and drops its result. A failure is rethrown from the
    // completion, and if the block suspends, run returns before the block finishes.
    private fun <T> run(f: suspend () -> T) = f.startCoroutine(Continuation(EmptyCoroutineContext) { it.getOrThrow() })

    // Returns a fixed local rate and appends "local" to the shared log on each update, so
    // samplingRate can check that the local update runs before the remote fetch.
    private class Src(val r: Double?, val log: MutableList<String>) : SettingsSource {
        override val samplingRate get() = r
        override suspend fun updateSettings() { log.add("local") }
    }

    @Test
    fun factories() {
        var n = 0
        val cfg = SessionConfigs(null, 0.3, null, null, null)
        val fetcher = object : SettingsFetcher {
            override suspend fun fetch(info: z3.b_2) = cfg
        }
        // The trailing number picks what get() builds: 0 gives RemoteSettings here, and 2 below
        // gives a z3.Q_2.
        fun remote(p: Provider<*>) = ComponentHolder(InstanceFactory.create(EmptyCoroutineContext), InstanceFactory.create(q3.d_2()), Provider { z3.b_2() },
            Provider { fetcher }, p, 0)
        val h = remote(Provider { n++; cfg })
        val r = h.get() as RemoteSettings
        assertNotSame(r, h.get())
        assertEquals(0.3, r.samplingRate!!, 0.0)
        r.samplingRate
        assertEquals(1, n) // wrapped: asked once
        // This object is both Provider and Lazy, and each read calls get: the two reads raise n
        // from 1 to 3.
        val own = remote(object : Provider<Any?>, Lazy<Any?> { override fun get() = cfg.also { n++ } }).get() as RemoteSettings
        own.samplingRate; own.samplingRate
        assertEquals(3, n) // passed as it is
        val ex = Executor { it.run() }
        val store = EventStore(SQLiteDatabase.create(null), StoreLimits(9))
        val guard = SynchronizationGuard()
        val be = BackendRegistry()
        // With five providers, get() builds a DefaultScheduler that holds each provider's
        // instance.
        val s = ComponentHolder(Provider { ex }, Provider { be }, WorkSchedulerProvider(), Provider { store }, Provider { guard }).get() as DefaultScheduler
        assertSame(ex, s.executor); assertSame(be, s.backendRegistry); assertSame(store, s.eventStore); assertSame(guard, s.guard)
        val ss = SamplingSettings(Src(null, ArrayList()), r)
        // Field c of the result is the instance from the third provider.
        val q = ComponentHolder(InstanceFactory.create(K2.h_2()), InstanceFactory.create(q3.d_2()), Provider { ss }, Provider { z3.l_2() }, InstanceFactory.create(EmptyCoroutineContext), 2)
        assertSame(ss, (q.get() as z3.Q_2).c)
    }

    @Test
    fun schedule() {
        val store = EventStore(SQLiteDatabase.create(null), StoreLimits(9))
        // The executor runs tasks inline, so schedule has written to the store before the next
        // line.
        val rt = TransportRuntime({ 1L }, { 2L }, DefaultScheduler(Executor { it.run() }, BackendRegistry(), WorkScheduler(), store, SynchronizationGuard()))
        val c = EventContext("b", Priority.DEFAULT)
        // The transformer slot starts null.
        val h = ComponentHolder(c, "ev", Encoding(), null, rt, 0)
        var called = 0
        // A null transformer throws before the callback runs, so called is still 0 after this
        // line.
        fails("Null transformer") { h.schedule(Event("x", Priority.HIGH, null), { called++ }) }
        h.fourth = Transformer { (it as String).toByteArray() }
        h.schedule(Event("x", Priority.HIGH, ProductData(7)), { called++ })
        // The event is filed under the event's HIGH priority, not the context's DEFAULT.
        val e = store.loadEvents(store.database(), c.withPriority(Priority.HIGH), 9).single().event
        assertEquals("ev", e.name)
        assertArrayEquals("x".toByteArray(), e.payload)
        assertEquals(1, called)
    }

    // Builds a config for format 35 with one extra required option plus opt = v, at 4x4. iso is
    // passed as the last constructor argument.
    private fun node(opt: ConfigOption, v: Int, iso: Boolean = false): ComponentHolder {
        val c = camera.ImageCaptureConfig(35)
        c.insertOption(K.S0_2.D, x.F_2())
        c.insertOption(opt, v)
        return ComponentHolder(c, Size(4, 4), null, iso)
    }

    @Test
    fun captureNode() {
        val h = node(C2.z0_2.q, 1)
        val a = h.fifth as capture.CaptureNodeConfig
        val n = h.third as capture.CaptureNode
        assertEquals(listOf(32, 256), a.h)
        assertSame(a, n.e)
        assertSame(n.d, (h.fourth as processing.ProcessingNode).d)
        assertTrue((a.f.b as J.i_2).k == 0 && (a.g.b as J.i_2).k == 2)
        assertNotNull((h.fourth as processing.ProcessingNode).k) // input 35
        // Closing completes both futures held by the node config.
        h.close()
        assertTrue(a.c.e.isDone && a.d.e.isDone)
        // Runs any closing work posted to the main looper before the reader flags are read.
        idle()
        for (o in listOf(n.b!!, n.c!!)) assertFalse(getField<AtomicBoolean>(Shadow.extract(o.r.r), "readerValid").get())
    }

    @Test
    fun captureNodeRules() {
        // An option with no matching unpacker fails construction, and the message names the
        // option's value.
        fails("Implementation is missing option unpacker for x") {
            val c = camera.ImageCaptureConfig(35)
            c.insertOption(target.TargetOptions.TARGET_NAME, "x")
            ComponentHolder(c, Size(4, 4), null, false)
        }
        assertEquals(listOf(35), (node(camera.ImageCaptureConfig.w, 35).fifth as capture.CaptureNodeConfig).h)
        // Worked values: 4101 is kept as the only format, while 33 gives 256.
        assertEquals(listOf(4101), (node(K.f0_2.l, 4101).fifth as capture.CaptureNodeConfig).h)
        assertEquals(listOf(256), (node(K.f0_2.l, 33).fifth as capture.CaptureNodeConfig).h)
        // With iso true, n.f is a B.c_2 and k is 1 instead of 0.
        val n = node(K.f0_2.l, 1, true).third as capture.CaptureNode
        assertTrue(n.f is B.c_2 && (n.e!!.f.b as J.i_2).k == 1)
        fails(null) { node(camera.ImageCaptureConfig.Y, 1) }
    }

    @Test
    fun cameras() {
        val m = ctx.getSystemService(CameraManager::class.java)
        shadowOf(m).addCamera("1", ShadowCameraCharacteristics.newCameraCharacteristics())
        shadowOf(m).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics())
        val h = ComponentHolder()
        try {
            // Camera "9" was never added to the manager, so the factory fails on it after adding
            // "1" and "0" in list order.
            h.addCameras(camera.CameraFactory(m, listOf("1", "0", "9")))
            fail()
        } catch (e: camera.InitializationException) {
            assertTrue(e.cause is camera.CameraUnavailableException)
        }
        val cams = h.getCameras()
        assertEquals(listOf("1", "0"), cams.map { (it as camera.CameraInternal).id })
        // getCameras returns a copy, so clearing it leaves the registry with two cameras.
        cams.clear()
        assertEquals(2, h.getCameras().size)
        assertTrue(ShadowLog.getLogsForTag("CameraRepository").any { it.msg == "Added camera: 0" })
    }

    @Test
    fun linkConsumer() {
        val f = CompletableFuture<Any?>()
        val p = U.o_2(U.Output("p"), true, U.Processor(f))
        val s = U.o_2(U.Output("s"), false, U.Processor(f))
        val g = camera.CameraInternal("0", null)
        val t = V.Transform(null, "d", 90, true)
        val h = ComponentHolder(g, g, V.e())
        val entry = SimpleEntry(V.a_2(t, t), p)
        h.linkConsumer(g, g, p, s, entry)
        // The link result arrives only after the future completes and the main looper runs.
        f.complete(1)
        idle()
        // The first entry carries the camera, and the second has no camera and carries the
        // secondary output's name "s".
        val i = p.i as List<E.j_2>
        assertSame(g, i[0].c)
        assertNull(i[1].c)
        assertEquals("s", i[1].a)
        // A second link call on the same holder throws, even with the same arguments.
        fails("Consumer can only be linked once.") { h.linkConsumer(g, g, p, s, entry) }
    }

    @Test
    fun operationQueue() {
        val p = ctx.getSharedPreferences("q", 0)
        // Items are stored in one string, each followed by a comma.
        p.edit().putString("topic_operation_queue", "a,b,").commit()
        val ex = ScheduledThreadPoolExecutor(1)
        val h = ComponentHolder.fromPreferences(p, ex)
        assertEquals("a", h.peek())
        // An empty item, an item that contains the separator, and removing an absent item are each
        // rejected with false.
        assertFalse(h.add("") || h.add("x,y") || h.remove("z"))
        assertTrue(h.add("c") && h.remove("a"))
        // The write runs on ex, so shutting it down and waiting makes sure "b,c," is stored before
        // it is read.
        ex.shutdown()
        ex.awaitTermination(5, TimeUnit.SECONDS)
        assertEquals("b,c,", p.getString("topic_operation_queue", null))
        p.edit().putString("topic_operation_queue", "a").commit()
        // A stored value without the trailing comma loads as an empty queue, so "a" gives a null
        // peek.
        assertNull(ComponentHolder.fromPreferences(p, ex).peek())
    }

    @Test
    fun messengerBridge() {
        val h = ComponentHolder(TaggedWrapper(0), ctx, null)
        // The codec is made once and then reused.
        assertSame(h.getCodec(), h.getCodec())
        var ran = 0
        h.runOnMainThread { ran++ }
        assertEquals(0, ran)
        idle()
        assertEquals(1, ran)
        val a = Robolectric.buildActivity(Activity::class.java).setup().get()
        // With an Activity the block runs at once on this main thread, with no idle needed, so ran
        // reaches 2.
        ComponentHolder(TaggedWrapper(0), a, null).runOnMainThread { ran++ }
        assertEquals(2, ran)
    }

    @Test
    fun fontRequest() {
        val h = ComponentHolder("a", "b", "q", listOf(listOf(byteArrayOf(1, 2, 3))))
        // fifth joins authority, package and query with dashes.
        assertEquals("a-b-q", h.fifth)
        // The certificate bytes are printed Base64-encoded, each followed by a newline.
        assertEquals("FontRequest {mProviderAuthority: a, mProviderPackage: b, mQuery: q, mCertificates: [ \"AQID\n\" ]}mCertificatesArray: 0", h.toString())
    }

    @Test
    fun builders() {
        val b = ComponentHolder(0)
        // Each missing property is named in the message, in slot order.
        fails("Missing required properties: surface sharedSurfaces mirrorMode surfaceGroupId dynamicRange") { b.buildSurfaceConfig() }
        fails("Missing required properties: bitrate sampleRate") { b.buildAudioConfig() }
        b.first = camera.DeferrableSurface(); b.second = listOf<Any>(); b.third = 0; b.fourth = 1; b.fifth = camera.DynamicRange()
        assertEquals(1, b.buildSurfaceConfig().surfaceGroupId)
        // The slots are reused: the audio config reads bitrate from first and sampleRate from
        // fourth, and needs neither second nor fifth.
        b.first = Range(1, 2); b.second = null; b.fourth = Range(3, 4); b.fifth = null
        assertEquals(Range(3, 4), b.buildAudioConfig().sampleRate)
        b.first = 1; b.second = 0; b.third = 8; b.fourth = 1; b.fifth = -1
        // Worked case: second is 0 and fifth is -1, so both are reported as non-positive, which
        // shows second holds captureSampleRate and fifth holds audioFormat.
        fails("Required settings missing or non-positive: captureSampleRate audioFormat") { b.buildAudioSettings() }
        b.second = 8; b.fifth = 2
        assertEquals(8, b.buildAudioSettings().captureSampleRate)
    }

    @Test
    fun logError() {
        ComponentHolder.logError(RuntimeException("boom"))
        val l = ShadowLog.getLogsForTag("WebChromeClientImpl").single()
        assertEquals(Log.ERROR, l.type)
        // The message is the exception's simple class name, its message, and then the full stack
        // trace.
        assertTrue(l.msg.startsWith("RuntimeException, Message: boom, Stacktrace: java.lang.RuntimeException: boom"))
    }

    @Test
    fun samplingRate() {
        val log = ArrayList<String>()
        val remote = RemoteSettings(EmptyCoroutineContext, q3.d_2(), z3.b_2(), object : SettingsFetcher {
            override suspend fun fetch(info: z3.b_2) = SessionConfigs(null, 0.2, null, null, null).also { log.add("remote") }
        }, Lazy { null })
        val s = SamplingSettings(Src(1.5, log), remote)
        // The local 1.5 is not used as it is, and with no remote value yet the rate is 1.0.
        assertEquals(1.0, s.getSamplingRate(), 0.0)
        run { s.fetchSamplingRate() }
        assertEquals(listOf("local", "remote"), log)
        assertEquals(0.2, s.getSamplingRate(), 0.0)
        // A valid local rate wins over the remote 0.2, while the invalid 1.5 above fell through to
        // the remote value.
        assertEquals(0.5, SamplingSettings(Src(0.5, log), remote).getSamplingRate(), 0.0)
    }
}
