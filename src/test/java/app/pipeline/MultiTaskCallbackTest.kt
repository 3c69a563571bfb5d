/*
 * Robolectric tests for MultiTaskCallback, whose integer first argument, together with one or two
 * targets, selects a behaviour. The behaviours include loading and deleting stored events in an
 * in-memory SQLite store, tallying dropped events and choosing a renderer input format. Others
 * forward callbacks, release token requests, bridge futures, completers and tasks, trace a step
 * and produce a picture from a capture request. The db, store and context fields are fresh for
 * each test, and insert writes a bare event row and returns its row id. log collects every
 * callback in arrival order.
 */
package app.pipeline

import android.content.*
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import camera.*
import cameraimpl.*
import capture.CaptureNodeContext
import com.google.firebase.messaging.*
import concurrent.FutureCompleter
import config.MutableOptionBundle
import dispatch.*
import events.*
import factories.TracedStepHolder
import jobs.DeferredJob
import metrics.DropReason
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.shadows.ShadowTrace
import preview.*
import priority.Priority
import processing.*
import render.*
import replies.Reply
import results.*
import scheduling.Uploader
import state.RequestState
import storage.*
import stream.StreamController
import tasks.TaskImpl
import transport.EventContext
import java.util.concurrent.*
import java.util.concurrent.atomic.AtomicReference

@RunWith(RobolectricTestRunner::class)
class MultiTaskCallbackTest {
    private val db = SQLiteDatabase.create(null)
    private val store = EventStore(db, StoreLimits(3))
    private val ctx = EventContext("b", Priority.DEFAULT)
    private val log = ArrayList<Any?>()

    private fun insert(p: Priority, backend: String = "b") =
        db.insert("events", null, ContentValues().apply {
            put("backend_name", backend); put("priority", p.ordinal); put("name", "e")
        })

    @Test
    fun loadsBatchByPriorityThenMetadata() {
        insert(Priority.LOW); insert(Priority.HIGH, "other")
        val high = listOf(insert(Priority.HIGH), insert(Priority.HIGH))
        val own = insert(Priority.DEFAULT)
        // Metadata is attached only to the DEFAULT event.
        db.execSQL("INSERT INTO event_metadata VALUES(?, 'k', 'v')", arrayOf(own))
        @Suppress("UNCHECKED_CAST")
        val got = MultiTaskCallback(0, store, ctx).applyToDatabase(db) as List<StoredEvent>
        assertEquals(listOf(own) + high, got.map { it.id })
        assertEquals(mapOf("k" to "v"), got[0].event.metadata)
        // An event of another priority carries the context re-tagged with that priority and has no
        // metadata.
        assertEquals(ctx.withPriority(Priority.HIGH), got[1].context)
        assertTrue(got[1].event.metadata.isEmpty())
    }

    @Test
    fun deletesEventsAndTalliesDrops() {
        val ids = listOf(insert(Priority.LOW), insert(Priority.LOW), insert(Priority.LOW))
        db.execSQL("INSERT INTO event_metadata VALUES(?, 'k', 'v')", arrayOf(ids[0]))
        val up = Uploader(store, store)
        val events = store.loadEvents(db, ctx.withPriority(Priority.LOW), 3)
        // Deleting events 0 and 2 also removes event 0's metadata row, leaving only event 1.
        assertNull(MultiTaskCallback(7, up, listOf(events[0], events[2])).execute())
        assertEquals(listOf(ids[1]), store.loadEvents(db, ctx.withPriority(Priority.LOW), 3).map { it.id })
        assertEquals(0L, android.database.DatabaseUtils.queryNumEntries(db, "event_metadata"))
        MultiTaskCallback(0, up, hashMapOf("a" to 2, "b" to 5)).execute()
        // Drop counts accumulate per source across calls: a gets 2 plus 3, and b gets 5.
        MultiTaskCallback(0, up, hashMapOf("a" to 3)).execute()
        val c = db.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped ORDER BY 1", null)
        val rows = ArrayList<String>()
        while (c.moveToNext()) rows.add("${c.getString(0)} ${c.getString(1)} ${c.getLong(2)}")
        assertEquals(listOf("a ${DropReason.INVALID_PAYLOD} 5", "b ${DropReason.INVALID_PAYLOD} 5"), rows)
        db.close()
        // An empty list returns null even with the database closed.
        assertNull(MultiTaskCallback(7, up, emptyList<StoredEvent>()).execute())
    }

    @Test
    fun rendererInputFormat() {
        val r = Renderer(Thread.currentThread()).apply { initialized.set(true); currentSurface = "s" }
        fun info(yuvTarget: Boolean, prefers: Boolean, rr: Renderer = r) =
            MultiTaskCallback(0, StreamController(rr), SurfaceTarget(TargetCapabilities(yuvTarget))).onSurfaceInfo(SurfaceInfo(prefers))
        // Repeating the same YUV request adds no second program.
        info(true, true); info(true, true)
        assertEquals(listOf(InputFormat.YUV to "s"), r.programs)
        // A target without YUV support falls back to DEFAULT.
        info(false, true)
        assertEquals(InputFormat.DEFAULT, r.inputFormat)
        info(true, false)
        assertEquals(2, r.programs.size)
        // An uninitialized renderer, or one bound to another thread, is refused with
        // IllegalStateException.
        assertThrows(IllegalStateException::class.java) { info(true, true, Renderer(Thread.currentThread())) }
        val off = Renderer(Thread()).apply { initialized.set(true) }
        assertThrows(IllegalStateException::class.java) { info(true, true, off) }
    }

    @Test
    fun callbackPlumbing() {
        val sw = SurfaceWrapper(); val iw = ImageReaderWrapper()
        val l = ImageAvailableListener { log.add(it) }
        // The listener receives the wrapper held at construction, not the argument passed to
        // forward.
        MultiTaskCallback(2, sw, l).forward(iw); MultiTaskCallback(0, iw, l).forward(sw)
        val m = Message()
        // Both receivers run, in argument order.
        MultiTaskCallback(0, Receiver { log.add("o") }, Receiver { log.add("p") }).dispatch(m)
        val gate = EventGate(); val e1 = Event()
        val gated = MultiTaskCallback(0, gate, sinks.EventSink { log.add(it) })
        // Only the event that arrives while the gate is armed passes; the events before and after
        // it are dropped.
        gated.onEvent(Event()); gate.armed.set(true); gated.onEvent(e1); gated.onEvent(Event())
        val st = RequestState(); val o = Outcome()
        // pending is already false when the consumer sees the outcome.
        MultiTaskCallback(0, st, consumers.ResultConsumer { log.add(st.pending); log.add(it) }).onResult(o)
        assertEquals(listOf(sw, iw, "o", "p", e1, false, o), log)
    }

    @Test
    fun afterTaskReleasesToken() {
        val k = RequestDeduplicator(); val t = TaskImpl<Any>()
        k.getTokenRequests["t"] = t; k.getTokenRequests["u"] = t
        // Only the entry for key t is removed, even though u maps to the same task.
        assertSame(t, MultiTaskCallback(0, k, "t").afterTask(t))
        assertEquals(setOf("u"), k.getTokenRequests.keys)
    }

    @Test
    fun completers() {
        val direct = Executor { it.run() }
        val rt = CameraRuntime(direct)
        val app = RuntimeEnvironment.getApplication()
        // Mode 1 completes with null and stores the application context, while a ContextWrapper
        // with no base fails the future instead.
        val ok = FutureCompleter.getFuture(MultiTaskCallback(1, rt, app))
        assertNull(ok.get()); assertSame(app, rt.appContext)
        val bad = FutureCompleter.getFuture(MultiTaskCallback(1, CameraRuntime(direct), ContextWrapper(null)))
        assertTrue(bad.isCompletedExceptionally)
        val ref = AtomicReference<Any?>(); val target = SurfaceTarget(TargetCapabilities(true))
        // The label embeds the target's hash, and the completer is published into ref.
        assertEquals("SurfaceRequest-surface-recreation(${target.hashCode()})", MultiTaskCallback(3, target, ref).attachCompleter(FutureCompleter(CompletableFuture())))
        assertNotNull(ref.get())
        val jobs = List(3) { DeferredJob() }
        val fs = jobs.map { FutureCompleter.getFuture(MultiTaskCallback(11, it, null)) }
        // Each deferred job's value, failure or cancellation is mirrored, and a failure is not
        // reported as a cancellation.
        jobs[0].complete(7); jobs[1].completeExceptionally(Exception("x")); jobs[2].cancel(false)
        assertEquals(7, fs[0].get()); assertTrue(fs[1].isCompletedExceptionally && !fs[1].isCancelled); assertTrue(fs[2].isCancelled)
        val b = SessionBinding(); val fut = CompletableFuture<Any>(); val c = FutureCompleter(fut)
        val label = MultiTaskCallback(0, null, b).attachCompleter(c) as String
        assertTrue(label.endsWith("streamUpdate[0x${Integer.toHexString(c.hashCode())}]"))
        val tag = b.builder.tagBundle.tags.values.single()
        // The tag in the bundle is the one the callback matches. Tag 0 is ignored, while the real
        // tag completes the future and the callback then removes itself.
        b.builder.callbacks[0].onStreamUpdate(0); assertFalse(fut.isDone)
        b.builder.callbacks[0].onStreamUpdate(tag); assertTrue(fut.isDone && !fut.isCancelled)
        assertTrue(b.builder.callbacks.isEmpty())
        val b2 = SessionBinding(); val f2 = FutureCompleter.getFuture(MultiTaskCallback(0, null, b2))
        f2.cancel(false)
        // Cancelling removes the callback asynchronously, so the check polls for up to 500 times 5
        // ms.
        for (n in 1..500) if (b2.builder.callbacks.isNotEmpty()) Thread.sleep(5)
        assertTrue(b2.builder.callbacks.isEmpty())
    }

    @Test
    fun taskResults() {
        val h = EnhancedIntentService(); val i = Intent(); h.handling.add(i)
        val ok = TaskImpl<Any?>().apply { trySetResult(1) }
        val failed = TaskImpl<Any?>().apply { trySetException(Exception("bad")) }
        val none = TaskImpl<Any?>().apply { trySetCanceled() }
        // The intent leaves handling even when the task failed.
        MultiTaskCallback(14, h, i).onComplete(failed); assertTrue(h.handling.isEmpty())
        val sink = object : OutcomeSink {
            override fun succeed(result: Any?) { log.add(result) }
            override fun fail(failure: Exception?) { log.add(failure?.message) }
        }
        // Mode 17 passes on the result 1 and the failure message, while mode 19 reports null for
        // the successful task.
        for (k in listOf(17, 19)) for (t in listOf(ok, failed)) MultiTaskCallback(k, null, sink).onComplete(t)
        val reply = object : Reply {
            override fun success(result: Any?) { log.add(result) }
            override fun error(details: Any?, code: String?, message: String?) { log.add(listOf(details, message)) }
        }
        // A failure reaches Reply.error with a details map holding the code unknown and the
        // message. A cancelled task gets a generic message in the map and a null message argument.
        for (t in listOf(ok, failed, none)) MultiTaskCallback(0, null, reply).onComplete(t)
        assertEquals(listOf(1, "bad", null, "bad", 1,
            listOf(mapOf("code" to "unknown", "message" to "bad"), "bad"),
            listOf(mapOf("code" to "unknown", "message" to "An unknown error has occurred."), null)), log)
    }

    @Test
    fun tracedStepEndsSection() {
        val nc = CaptureNodeContext()
        assertSame(nc, MultiTaskCallback(0, "step", TracedStepHolder { it }).runTraced(nc))
        assertThrows(IllegalStateException::class.java) {
            MultiTaskCallback(0, "fail", TracedStepHolder { throw IllegalStateException() }).runTraced(nc)
        }
        // The trace section is closed even when the step throws, and the sections close in call
        // order.
        assertTrue(ShadowTrace.getCurrentSections().isEmpty())
        assertEquals(listOf("step", "fail"), ShadowTrace.getPreviousSections().toList())
    }

    @Test
    fun captureRequestToPicture() {
        val host = SurfaceHost(); val src = CaptureRequestSource(CaptureProcessor(host))
        val opts = MutableOptionBundle.create()
        opts.insertOption(CaptureRequestConfig.OPTION_WIDTH, 64); opts.insertOption(CaptureRequestConfig.OPTION_HEIGHT, 48)
        // Without a pipeline state the future fails with the pipeline-not-ready message; once the
        // state is set, the bitmap takes the configured 64 by 48 size.
        val ex = assertThrows(ExecutionException::class.java) { MultiTaskCallback(0, src, arrayListOf(CaptureRequestConfig(opts))).apply(null).get() }
        assertEquals("Failed to take picture: pipeline is not ready.", ex.cause!!.message)
        host.pipelineState = PipelineState(StreamController(Renderer(Thread.currentThread())))
        val bmp = MultiTaskCallback(0, src, arrayListOf(CaptureRequestConfig(opts))).apply(null).get() as Bitmap
        assertEquals(64 to 48, bmp.width to bmp.height)
    }
}
