/*
 * Implements many unrelated callback interfaces in one class: the constructor's kind number picks
 * the branch that a multi-branch method runs, and owner and payload are cast to whatever types
 * that branch expects. Storage branches delete events by id, record dropped-event counts, or load
 * a batch of events across priorities and attach their metadata rows. Camera branches forward
 * image-available notifications, switch a renderer's input format, or hand a future completer to
 * init, surface-recreation, job-completion or stream-update code and return a label. Task branches
 * route a completed task to a sink or reply, or drop a deduplicated token. A kind paired with the
 * wrong owner or payload types fails with a cast exception when it is called.
 */
package app.pipeline

import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.SystemClock
import android.os.Trace
import camera.CameraRuntime
import camera.InitTask
import camera.SurfaceInfo
import camera.SurfaceInfoListener
import camera.SurfaceTarget
import camera.SurfaceWrapper
import cameraimpl.CaptureRequestConfig
import cameraimpl.CaptureRequestSource
import cameraimpl.ImageAvailableListener
import cameraimpl.ImageReaderSource
import cameraimpl.SessionBinding
import cameraimpl.TagBundle
import capture.CaptureNodeContext
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.EnhancedIntentService
import com.google.firebase.messaging.RequestDeduplicator
import concurrent.FutureCompleter
import concurrent.FutureResolver
import consumers.ResultConsumer
import continuations.TaskContinuation
import dispatch.Message
import dispatch.Receiver
import events.Event
import events.EventGate
import factories.TracedFactory
import factories.TracedStepHolder
import futures.AsyncTransform
import futures.FutureSupport
import futures.ImmediateFuture
import handlers.CompletionForwarder
import jobs.DeferredJob
import jobs.JobHandle
import listenable.PendingValue
import metrics.DropReason
import preview.SurfaceHost
import priority.Priority
import processing.CaptureProcessor
import processing.DispatchRunnable
import processing.ImageReaderWrapper
import render.InputFormat
import render.RenderChecks
import replies.Reply
import results.Outcome
import results.OutcomeSink
import scheduling.Uploader
import sinks.EventSink
import state.RequestState
import storage.EventMetadata
import storage.EventStore
import storage.StoredEvent
import storage.TransactionFunction
import stream.CaptureTask
import stream.StreamController
import synchronization.GuardedBlock
import tasks.TaskBridge
import threads.ThreadUtils
import transport.EventContext
import video.StreamUpdateCallback
import java.util.HashMap
import java.util.HashSet
import java.util.Objects
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

// Shared callback object: `kind` selects the behaviour, `owner` and `payload` hold the captured state.
class MultiTaskCallback(
    @JvmField val kind: Int,
    @JvmField val owner: Any?,
    @JvmField val payload: Any?,
) : FutureResolver, ImageAvailableListener, TracedFactory, Receiver, GuardedBlock, TransactionFunction,
    SurfaceInfoListener, AsyncTransform, OnCompleteListener<Any?>, TaskContinuation {

    /**
     * Kind 7 deletes the events in payload by id. Every other kind reads payload as a map from key
     * to drop count and records each count against the invalid-payload reason. Both return null.
     */
    override fun execute(): Any? {
        when (kind) {
            7 -> {
                val eventStore = (owner as Uploader).eventStore as EventStore
                val events = payload as Iterable<*>
                // The statement is neither built nor run for an empty collection.
                if (events.iterator().hasNext()) {
                    val string = "DELETE FROM events WHERE _id in " + EventStore.toIdList(events)
                    eventStore.database().compileStatement(string).execute()
                }
                return null
            }
            else -> {
                val uploader = owner as Uploader
                for (entry in (payload as HashMap<*, *>).entries) {
                    // Map values must be Int; they are widened to Long for the store, and any
                    // other type throws ClassCastException.
                    val count = (entry.value as Int).toLong()
                    val key = entry.key as String
                    (uploader.metricsStore as EventStore).recordLogEventDropped(count, DropReason.INVALID_PAYLOD, key)
                }
                return null
            }
        }
    }

    /**
     * Loads up to loadBatchSize events, first at the context's own priority, then tops up from
     * each other priority in enum order, and returns the same mutable list with metadata merged
     * in. Example: a batch size of 50 and 30 events at the requested priority leave 20 slots for
     * the next priority tried.
     */
    override fun applyToDatabase(apply: Any?): Any? {
        val database = apply as SQLiteDatabase
        val eventStore = owner as EventStore
        val v = eventStore.limits
        val eventQueue = v.loadBatchSize
        val eventContext = payload as EventContext
        val result = eventStore.loadEvents(database, eventContext, eventQueue)
        // If we didn't fill up the queue, try to get events with any priority.
        for (rule in Priority.values()) {
            if (rule == eventContext.priority) {
                continue
            }
            // Recomputed on every pass because each addAll shrinks the room left; once it reaches
            // zero, no further priorities are queried.
            val remainingEvents = v.loadBatchSize - result.size
            if (remainingEvents <= 0) {
                break
            }
            result.addAll(eventStore.loadEvents(database, eventContext.withPriority(rule), remainingEvents))
        }
        // Extract the metadata from metadata table, after the events are fetched.
        val metadataMap = HashMap<Long, MutableSet<EventMetadata>>()
        // Builds the filter from the loaded ids, e.g. ids 4, 9 and 12 give event_id IN (4,9,12),
        // with no comma after the last id.
        val query = StringBuilder("event_id IN (")
        for (i in 0 until result.size) {
            query.append((result[i] as StoredEvent).id)
            if (i < result.size - 1) {
                query.append(',')
            }
        }
        query.append(')')

        val cursor: Cursor = database.query(
            "event_metadata",
            arrayOf("event_id", "name", "value"),
            query.toString(),
            null, null, null, null
        )

        try {
            while (cursor.moveToNext()) {
                val event_id = cursor.getLong(0)
                // Creates the set lazily on the first row seen for an event id, so every event
                // with metadata gets exactly one set.
                var events = metadataMap.get(event_id)
                if (events == null) {
                    events = HashSet()
                    metadataMap.put(event_id, events)
                }
                events.add(EventMetadata(cursor.getString(1), cursor.getString(2)))
            }
        } finally {
            // Closed in finally so the cursor is released even if reading a row throws.
            cursor.close()
        }

        // Add metadata to the events, if found.
        val iterator = result.listIterator()
        // Events without metadata rows are left as they are; the others are rebuilt through a
        // builder and replaced in place through the list iterator, keeping their id, context and
        // position.
        while (iterator.hasNext()) {
            val storedEvent = iterator.next() as StoredEvent
            if (!metadataMap.containsKey(storedEvent.id)) {
                continue
            }
            val eventBuilder = storedEvent.event.toBuilder()
            val eventId: Long = storedEvent.id
            for (metadata in metadataMap.get(eventId)!!) {
                eventBuilder.addMetadata(metadata.name, metadata.value)
            }
            val event = eventBuilder.build()
            iterator.set(StoredEvent(eventId, storedEvent.context, event))
        }
        return result
    }

    /**
     * YUV is chosen only when the target's capabilities support it and the surface info prefers
     * it; otherwise the default format is used. The renderer must already be initialized and this
     * must run on its GL thread, both checked before any change.
     */
    override fun onSurfaceInfo(info: SurfaceInfo) {
        val controller = owner as StreamController
        val streamQualityConfig = if ((payload as SurfaceTarget).capabilities.supportsYuv() && info.prefersYuv) {
            InputFormat.YUV
        } else {
            InputFormat.DEFAULT
        }
        val renderer = controller.renderer
        RenderChecks.checkState(renderer.initialized as AtomicBoolean, true)
        RenderChecks.checkThread(renderer.glThread as Thread)
        // Reconfigures only when the format differs by identity, so repeated identical surface
        // info does nothing.
        if ((renderer.inputFormat as InputFormat) !== streamQualityConfig) {
            renderer.inputFormat = streamQualityConfig
            renderer.reconfigure(renderer.currentSurface)
        }
    }

    /**
     * The source argument is ignored and owner is forwarded instead: kind 2 treats owner as a
     * SurfaceWrapper, every other kind as an ImageReaderWrapper.
     */
    override fun forward(p0: ImageReaderSource) {
        when (kind) {
            2 -> (payload as ImageAvailableListener).forward(owner as SurfaceWrapper)
            else -> (payload as ImageAvailableListener).forward(owner as ImageReaderWrapper)
        }
    }

    /**
     * Delivers each message to owner first, then to payload; if owner throws, payload never
     * receives it.
     */
    override fun dispatch(p0: Message) {
        (owner as Receiver).dispatch(p0)
        (payload as Receiver).dispatch(p0)
    }

    /**
     * The flag is cleared atomically, so two concurrent callers cannot both emit; it stays false
     * until something sets it true again.
     */
    fun onEvent(event: Event) {
        val sink = payload as EventSink
        // Only the first event after arming is emitted.
        if ((owner as EventGate).armed.compareAndSet(true, false)) {
            sink.emit(event)
        }
    }

    /**
     * The pending flag is cleared before the outcome is handed on, so the consumer already sees
     * the request as no longer pending.
     */
    fun onResult(p0: Outcome) {
        (owner as RequestState).pending = false
        (payload as ResultConsumer).accept(p0)
    }

    /**
     * Removes the token's entry while holding the deduplicator's lock, so the token no longer maps
     * to this request, then returns the task unchanged to the continuation chain.
     */
    override fun afterTask(task: Task<*>): Any? {
        val deduplicator = owner as RequestDeduplicator
        val token = payload as String
        synchronized(deduplicator) {
            deduplicator.getTokenRequests.remove(token)
            return task
        }
    }

    /**
     * Each branch stores or wires up the completer and returns a label for the future; kind 11
     * returns the payload instead of a label.
     */
    override fun attachCompleter(p0: FutureCompleter): Any? {
        val captured = payload
        val target = owner
        when (kind) {
            1 -> {
                val runtime = target as CameraRuntime
                // The start time is read before the init task is queued and is handed to it.
                val elapsedRealtime = SystemClock.elapsedRealtime()
                val context = captured as Context
                val executor: Executor = runtime.executor
                executor.execute(InitTask(runtime, context, executor, 1, p0, elapsedRealtime))
                return "CameraX initInternal"
            }
            3 -> {
                val request = target as SurfaceTarget
                (captured as AtomicReference<Any?>).set(p0)
                return "SurfaceRequest-surface-recreation(" + request.hashCode() + ")"
            }
            11 -> {
                val job: JobHandle = target as DeferredJob
                // Registers a handler on the job that forwards its completion to the completer.
                job.onCompletion(false, true, CompletionForwarder(1, p0, job))
                return captured
            }
            else -> {
                val hash: Int = p0.hashCode()
                val binding = captured as SessionBinding
                // Tag the session so the stream update can be matched to this completer.
                (binding.builder.tagBundle as TagBundle).tags.put("androidx.camera.video.VideoCapture.streamUpdate", hash)
                // The same done flag goes to the stream callback and to the cancellation runnable,
                // which runs on the default executor if the completer is cancelled.
                val done = AtomicBoolean(false)
                val callback = StreamUpdateCallback(done, p0, binding)
                p0.addCancellationListener(DispatchRunnable(done, binding, callback, 8), ThreadUtils.defaultExecutor())
                binding.builder.addCallback(callback)
                // The label embeds the completer's hash in hex, e.g. a hash of 255 gives the tag
                // name followed by [0xff], the same hash stored in the tag above.
                return String.format(
                    "%s[0x%x]", "androidx.camera.video.VideoCapture.streamUpdate",
                    Integer.valueOf(p0.hashCode())
                )
            }
        }
    }

    /**
     * Kind 14 finishes the intent's work; kinds 17, 18, 20, 21 and 23 to 26 pass the task's result
     * to the sink, kinds 19 and 22 its status; every other kind answers a reply.
     */
    override fun onComplete(p0: Task<Any?>) {
        when (kind) {
            14 -> (owner as EnhancedIntentService).finishTask(payload as Intent)
            17, 18, 20, 21, 23, 24, 25, 26 -> TaskBridge.deliverResult(p0, payload as OutcomeSink)
            19, 22 -> TaskBridge.deliverStatus(p0, payload as OutcomeSink)
            else -> {
                val successful = p0.isSuccessful
                val reply = payload as Reply
                if (successful) {
                    reply.success(p0.result)
                } else {
                    // On failure the reply gets a map with code "unknown" and the exception's
                    // message, or a fixed text when the task has no exception; the message is also
                    // passed on its own and may be null.
                    val errorException: Throwable? = p0.exception
                    val exceptionMessage = errorException?.message
                    val details = HashMap<String, Any?>()
                    details["code"] = "unknown"
                    if (errorException != null) {
                        details["message"] = errorException.message
                    } else {
                        details["message"] = "An unknown error has occurred."
                    }
                    reply.error(details, "firebase_messaging", exceptionMessage)
                }
            }
        }
    }

    override fun runTraced(p0: CaptureNodeContext): Any? {
        val sectionName = owner as String
        val holder = payload as TracedStepHolder
        // The section is closed in finally, so it ends even when the delegate throws.
        try {
            Trace.beginSection(sectionName)
            return holder.delegate.runTraced(p0)
        } finally {
            Trace.endSection()
        }
    }

    /**
     * Width and height come from the first stage only; an empty list throws
     * IndexOutOfBoundsException. A missing option's IllegalArgumentException is swallowed, leaving
     * the preset fallback of 100 for width and 0 for height, while a null option value fails
     * requireNonNull.
     */
    override fun apply(`object`: Any?): PendingValue {
        val source = owner as CaptureRequestSource
        val stages = payload as ArrayList<*>
        val widthConfig = (stages.get(0) as CaptureRequestConfig).config
        var widthValue: Any? = 100
        try {
            widthValue = widthConfig.retrieveOption(CaptureRequestConfig.OPTION_WIDTH)
        } catch (e: IllegalArgumentException) {
        }
        val width: Int = Objects.requireNonNull<Int>(widthValue as Int?)
        val heightConfig = (stages.get(0) as CaptureRequestConfig).config
        var heightValue: Any? = 0
        try {
            heightValue = heightConfig.retrieveOption(CaptureRequestConfig.OPTION_HEIGHT)
        } catch (e: IllegalArgumentException) {
        }
        val height: Int = Objects.requireNonNull<Int>(heightValue as Int?)
        val pipelineState = ((source.processor as CaptureProcessor).surfaceHost as SurfaceHost).pipelineState
        val future: PendingValue
        // Without pipeline state the returned future fails at once with an exception instead of
        // starting a capture.
        if (pipelineState != null) {
            val controller = pipelineState.controller as StreamController
            future = FutureSupport.wrap(FutureCompleter.getFuture(CaptureTask(controller, width, height)))
        } else {
            val exception = Exception("Failed to take picture: pipeline is not ready.")
            future = ImmediateFuture(1, exception)
        }
        return future
    }
}
