/*
 * Robolectric tests for TaggedWrapper, whose integer constructor argument picks one of many
 * unrelated behaviours, together with an optional target. These include a live view over library
 * versions, network transport naming, message channel forwarding, camera option bundles, quirk
 * lookup and flash decisions, future completers, Task-to-coroutine bridging, crash report sending,
 * EnumSet creation for JSON and activity result routing. Each test builds the wrapper over a small
 * fake target and checks the observable effect on that target. The reply object records Reply
 * traffic into calls, and caps builds shadow network capabilities.
 */
package app.libversion

import activityresult.ActivityOutcome
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import androidx.camera.camera2.internal.compat.quirk.*
import androidx.camera.core.internal.compat.quirk.IncorrectJpegMetadataQuirk
import app.pipeline.MultiTaskCallback
import camera.*
import chain.*
import com.google.android.gms.tasks.Task
import config.*
import coroutine.CancellableTask
import crash.CrashController
import engine.EngineMessenger
import errors.ErrorReporter
import flow.*
import fragment.*
import futures.ResultCompleter
import intrinsics.CoroutineState
import json.JsonException
import messaging.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import quirks.DeviceQuirkList
import quirkset.QuirkSet
import replies.Reply
import streams.StreamBridge
import target.TargetOptions
import tasks.TaskImpl
import java.nio.ByteBuffer
import java.util.EnumSet
import java.util.concurrent.CancellationException
import kotlin.coroutines.*

enum class Color { RED }

@RunWith(RobolectricTestRunner::class)
class TaggedWrapperTest {
    /**
     * Read reflectively in enumSetForJson for its generic type EnumSet<Color>; only the type is
     * used, not the null value.
     */
    @JvmField val colors: EnumSet<Color>? = null
    /**
     * Supplies the wildcard type EnumSet<*>, which createEnumSet must reject.
     */
    @JvmField val any: EnumSet<*>? = null
    private val calls = ArrayList<Any?>()
    private val reply = object : Reply {
        override fun success(result: Any?) { calls += result }
        override fun error(details: Any?, code: String, message: String?) { calls.add(listOf(details, code, message)) }
    }

    /**
     * Builds shadow capabilities with the given transport constants. INTERNET is added unless
     * internet is false, which the none case relies on.
     */
    private fun caps(vararg t: Int, internet: Boolean = true) = ShadowNetworkCapabilities.newInstance().also { c ->
        if (internet) shadowOf(c).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        t.forEach { shadowOf(c).addTransportType(it) }
    }

    @Test fun libraryVersions() {
        assertEquals("Null version", assertThrows(NullPointerException::class.java) { LibraryVersion("x", null) }.message)
        val a = LibraryVersion("a", "1.0")
        assertEquals("LibraryVersion{libraryName=a, version=1.0}", "$a")
        assertEquals(a, LibraryVersion("a", "1.0"))
        assertEquals(a.hashCode(), LibraryVersion("a", "1.0").hashCode())
        val w = TaggedWrapper(0)
        val vs = VersionSet(linkedSetOf(a, LibraryVersion("b", "2")), w)
        assertEquals("", VersionSet.formatSet(emptySet()))
        assertEquals("a/1.0 b/2", vs.describe())
        // view is taken before c/3 is added, yet its size later reflects that addition, so it is a
        // live read-only view rather than a snapshot. describe likewise reads the wrapper's set on
        // every call.
        val view = w.synchronizedSet
        (w.value as HashSet<Any>).add(LibraryVersion("c", "3"))
        assertEquals("a/1.0 b/2 c/3", vs.describe())
        assertEquals(1, view.size)
        assertThrows(UnsupportedOperationException::class.java) { view.clear() }
    }

    @Test fun networkTypes() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // Transports 1 and 4 on the active network yield wifi, then vpn.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps(1, 4))
        assertEquals(listOf("wifi", "vpn"), TaggedWrapper(0, cm).networkTypes)
        assertEquals(listOf("none"), TaggedWrapper.transportTypes(null))
        // Without INTERNET the result is none, even though a transport is present.
        assertEquals(listOf("none"), TaggedWrapper.transportTypes(caps(1, internet = false)))
        // The output follows a fixed order, not the order in which the transports were added.
        assertEquals(listOf("wifi", "ethernet", "vpn", "mobile", "bluetooth"), TaggedWrapper.transportTypes(caps(2, 0, 4, 3, 1)))
        assertEquals(listOf("other"), TaggedWrapper.transportTypes(caps(NetworkCapabilities.TRANSPORT_USB)))
    }

    @Test fun messageChannels() {
        val em = EngineMessenger()
        val w = TaggedWrapper(0, em)
        val got = ArrayList<Any?>()
        // Only the publishWithCallback call records the reply byte 9, since its callback reads
        // byte 0 of the reply buffer.
        w.subscribe("a", MessageHandler { m, r -> got += m; r?.reply(ByteBuffer.wrap(byteArrayOf(9))) })
        w.subscribeWith("b", MessageHandler { m, _ -> got += "b" }, w.request())
        val msg = ByteBuffer.allocate(1)
        w.publishWithCallback("a", msg, ReplyCallback { got += it.get(0) })
        w.publish("a", msg)
        w.publish("b", msg)
        w.publish("none", msg)
        w.publishWithCallback("none", msg, ReplyCallback { got += it })
        // The expected trace is: msg and reply byte 9 from the callback publish, then msg again
        // from the plain publish, then b from channel b. The unknown channel without a callback
        // records nothing, and the unknown channel with a callback delivers null to it.
        assertEquals(listOf(msg, 9.toByte(), msg, "b", null), got)
        // request returns a new object on each call.
        assertNotSame(w.request(), w.request())
        val cb = MultiTaskCallback(0, null, reply)
        w.setListener(cb)
        assertSame(cb, em.listener)
        val sb = StreamBridge()
        val sink = object : EventSink {}
        TaggedWrapper(0, sb).setCallback(null, sink)
        assertSame(sink, sb.state.eventSink)
        TaggedWrapper(0, sb).clearCallback()
        assertNull(sb.state.eventSink)
        val e = IllegalStateException("bad")
        // logError forwards to Reply.error with the exception as details, the code ERROR and the
        // exception's message.
        TaggedWrapper(0, ErrorReporter(reply)).logError(e)
        assertEquals(listOf(listOf(e, "ERROR", "bad")), calls)
    }

    @Test fun cameraOptions() {
        val w = TaggedWrapper(8)
        val b = w.value as MutableOptionBundle
        assertSame(CameraUseCase::class.java, b.retrieveOption(TargetOptions.TARGET_CLASS))
        val name = b.retrieveOption(TargetOptions.TARGET_NAME) as String
        // The name is the use case's qualified class name plus a 36-character UUID-shaped suffix,
        // and it differs between instances.
        assertTrue(name.matches(Regex("camera\\.CameraUseCase-[0-9a-f-]{36}")))
        assertNotEquals(name, (TaggedWrapper(8).value as OptionBundle).retrieveOption(TargetOptions.TARGET_NAME))
        assertSame(OptionBundle.EMPTY, w.registry)
        // The wrapper itself acts as an empty config. verifyConfig passes, an unknown option
        // throws on retrieval, and setValue returns its argument while keySet stays empty.
        w.verifyConfig()
        val o = ConfigOption("x")
        assertThrows(IllegalArgumentException::class.java) { w.retrieveOption(o) }
        assertFalse(w.containsKey(o))
        assertEquals("d", w.setValue(o, "d"))
        assertTrue(w.keySet.isEmpty() && w.getValues(o).isEmpty())
    }

    @Test fun quirksAndFlash() {
        val torch = TorchFlashRequiredFor3aUpdateQuirk(intArrayOf(0, 1))
        val jpeg = IncorrectJpegMetadataQuirk()
        val set = QuirkSet(jpeg, torch)
        // Selectors 23 and 1 pick different quirks out of the same QuirkSet; an empty set gives
        // null.
        assertSame(jpeg, TaggedWrapper(set, 23).value)
        assertSame(torch, TaggedWrapper(set, 1).value)
        assertNull(TaggedWrapper(QuirkSet(), 1).value)
        // Selector 2 without a set reads the global DeviceQuirkList, so it is null until crop is
        // registered.
        assertNull(TaggedWrapper(2).value)
        val crop = ExtraCroppingQuirk()
        DeviceQuirkList.QUIRKS.quirks += crop
        assertSame(crop, TaggedWrapper(2).value)
        // The global list is cleared so that the added quirk cannot leak into other tests.
        DeviceQuirkList.QUIRKS.quirks.clear()
        // The quirk built with 0 and 1 answers true, the one built with 1 and 5 answers false, and
        // a null quirk answers false. Each decision is logged under the same tag, in call order.
        assertTrue(TaggedWrapper(set, 1).shouldUseFlashTorch())
        assertFalse(TaggedWrapper(0, TorchFlashRequiredFor3aUpdateQuirk(intArrayOf(1, 5))).shouldUseFlashTorch())
        assertFalse(TaggedWrapper(0, null).shouldUseFlashTorch())
        assertEquals(listOf("shouldUseFlashModeTorch: true", "shouldUseFlashModeTorch: false", "shouldUseFlashModeTorch: false"),
            ShadowLog.getLogsForTag("UseFlashModeTorchFor3aUpdate").map { it.msg })
    }

    @Test fun lockedFlashMode() {
        val applied = ArrayList<Int>()
        val c = CaptureUseCase { applied += it }
        c.flashMode = 2
        val w = TaggedWrapper(0, c)
        c.lockedFlashMode.set(1)
        // Two applies with lock 1 clear the lock and apply nothing; a later lock of 2 leads to
        // exactly one applied value, 2.
        w.applyLockedFlashMode()
        w.applyLockedFlashMode()
        assertNull(c.lockedFlashMode.get())
        c.lockedFlashMode.set(2)
        w.applyLockedFlashMode()
        assertEquals(listOf(2), applied)
    }

    @Test fun completerSetOnce() {
        val chain = ChainedFuture()
        val w = TaggedWrapper(17, chain)
        val rc = ResultCompleter()
        // setFutureResult stores the completer on the chain and returns a label built from the
        // chain's string; a second call throws.
        assertEquals("FutureChain[$chain]", w.setFutureResult(rc))
        assertSame(rc, chain.completer)
        assertEquals("The result can only set once!",
            assertThrows(IllegalStateException::class.java) { w.setFutureResult(rc) }.message)
        val list = TaggedWrapper(0, CombinedFuture())
        // For a CombinedFuture the label embeds the wrapper itself, not the combined future.
        assertEquals("ListFuture[$list]", list.setFutureResult(rc))
        assertThrows(IllegalStateException::class.java) { list.setFutureResult(ResultCompleter()) }
    }

    private fun await(t: Task<*>): Result<Any?> {
        var out: Result<Any?>? = null
        // The tasks passed in are already complete, so onComplete resumes the continuation
        // synchronously and out is set before the return. A pending task would leave out null, and
        // the !! would throw.
        suspend { suspendCoroutine<Any?> { c -> TaggedWrapper(0, CancellableTask(c)).onComplete(t) } }
            .startCoroutine(Continuation(EmptyCoroutineContext) { out = it })
        return out!!
    }

    @Test fun taskToCoroutineAndFlow() {
        assertEquals(7, await(TaskImpl<Any>().apply { trySetResult(7) }).getOrNull())
        val e = Exception("boom")
        assertSame(e, await(TaskImpl<Any>().apply { trySetException(e) }).exceptionOrNull())
        // A cancelled Task surfaces as a CancellationException.
        assertTrue(await(TaskImpl<Any>().apply { trySetCanceled() }).exceptionOrNull() is CancellationException)
        val seen = ArrayList<Any?>()
        val w = TaggedWrapper(0, ConsumerCallback("v"))
        // A collector result other than COROUTINE_SUSPENDED is replaced by Unit, while
        // COROUTINE_SUSPENDED passes through unchanged.
        assertSame(Unit, w.emitTo(FlowSink { v, _ -> seen += v; "done" }, null))
        assertSame(CoroutineState.COROUTINE_SUSPENDED, w.emitTo(FlowSink { _, _ -> CoroutineState.COROUTINE_SUSPENDED }, null))
        assertEquals(listOf("v"), seen)
    }

    @Test fun crashReportsAndAnalytics() {
        // The executor runs work inline, so sends finish before the assertions run.
        val cc = CrashController { it.run() }
        cc.reportCoordinator.cached += "r1"
        cc.openSessions += "s2"
        val w = TaggedWrapper(0, ConsumerCallback(cc))
        // Null settings complete at once, send nothing and log one warning. Real settings send the
        // cached report before the open session's report.
        assertTrue(w.sendCachedReports(null).isComplete)
        assertTrue(cc.reportCoordinator.sent.isEmpty())
        assertEquals(1, ShadowLog.getLogs().count { it.msg.startsWith("Received null app settings") })
        assertTrue(w.sendCachedReports(Any()).isComplete)
        assertEquals(listOf("r1", "s2"), cc.reportCoordinator.sent)
        assertTrue(cc.reportsHandled.isComplete)
        val events = ArrayList<Any?>()
        val b = Bundle()
        // logAnalyticsEvent passes the origin clx and the event name _ae with the same Bundle
        // instance.
        TaggedWrapper(0, connector.EventConnectorImpl { o, n, p -> events.add(listOf(o, n, p)) }).logAnalyticsEvent(b)
        assertEquals(listOf(listOf("clx", "_ae", b)), events)
    }

    @Test fun enumSetForJson() {
        val f = javaClass.getField("colors").genericType
        // A field typed EnumSet<Color> yields an empty EnumSet of Color. A raw class, a wildcard
        // and an unresolved type variable all fail with JsonException.
        assertEquals(EnumSet.noneOf(Color::class.java), TaggedWrapper(0, f).createEnumSet())
        for (t in listOf(EnumSet::class.java, javaClass.getField("any").genericType,
                EnumSet::class.java.getMethod("noneOf", Class::class.java).genericReturnType)) {
            val m = assertThrows(JsonException::class.java) { TaggedWrapper(0, t).createEnumSet() }.message!!
            assertTrue(m, m.startsWith("Invalid EnumSet type: "))
        }
    }

    @Test fun activityResults() {
        val fc = FragmentController()
        val got = ArrayList<Any?>()
        fc.store["f1"] = HostedFragment { r, c, d -> got.add(listOf(r, c, d)) }
        fc.launchedFragments += LaunchedFragment("f1", 5)
        fc.launchedFragments += LaunchedFragment("f1", 6)
        val w = TaggedWrapper(0, fc)
        val i = Intent("x")
        // Of the two launches for f1, only the later one, with request code 6, receives the result
        // code and intent.
        w.onActivityResult(ActivityOutcome(-1, i))
        assertEquals(listOf(listOf(6, -1, i)), got)
        fc.launchedFragments.clear()
        fc.launchedFragments += LaunchedFragment("gone", 7)
        // A launch whose fragment is not in the store, and then an empty launch list, each log one
        // FragmentManager message and deliver nothing.
        w.onActivityResult(ActivityOutcome(0, null))
        w.onActivityResult(ActivityOutcome(0, null))
        assertEquals(1, got.size)
        assertTrue(fc.launchedFragments.isEmpty())
        assertEquals(2, ShadowLog.getLogsForTag("FragmentManager").size)
    }
}
