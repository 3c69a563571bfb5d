/*
 * Packs many unrelated roles into one class: an integer kind plus five untyped slots that each
 * constructor fills differently. A holder may act as a dependency factory whose get() builds
 * RemoteSettings, DefaultScheduler or Q_2; a lock-guarded camera repository; a persisted topic
 * operation queue; a messenger-backed proxy API holder; a font request; or an image capture
 * pipeline joining a CaptureNode to a ProcessingNode. Most methods cast the slots to the types
 * their matching constructor stored, so each must only be called on a holder built for that role.
 * The build methods read slots that the caller assigns directly.
 */
package app.settings

import C2.E_2
import C2.z0_2
import E.D0_2
import E.n0_2
import E.o0_2
import E.x0_2
import K.N_2
import K.S0_2
import K.f0_2
import K.j0_2
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.hardware.camera2.CameraCharacteristics
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.util.Range
import android.util.Size
import android.view.Surface
import androidx.camera.core.ImageReaderProxy
import androidx.camera.core.ImageReaderProxys
import audio.AudioSettings
import audio.AudioSpec
import camera.CameraFactory
import camera.CameraInternal
import camera.CameraUnavailableException
import camera.CaptureCallback
import camera.DeferrableSurface
import camera.DynamicRange
import camera.ImageCaptureConfig
import camera.InitializationException
import camera.OutputConfig
import capture.CaptureNode
import capture.CaptureNodeConfig
import checks.Preconditions
import dagger.Lazy
import dagger.internal.DoubleCheck
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import futures.Futures
import java.util.ArrayDeque
import java.util.Objects
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledThreadPoolExecutor
import javax.inject.Provider
import kotlin.coroutines.CoroutineContext
import logging.Logger
import messaging.BinaryMessenger
import messaging.FinalizationListener
import messaging.InstanceManager
import messaging.MessageCodec
import messaging.MessengerApi
import messaging.ProxyApiCodec
import messaging.ProxyApiRegistrar
import processing.ProcessingNode
import storage.EventStore
import threads.ThreadUtils
import transport.BackendRegistry
import transport.DefaultScheduler
import transport.EncodedPayload
import transport.Encoding
import transport.Event
import transport.EventContext
import transport.EventInternal
import transport.ScheduleTask
import transport.SynchronizationGuard
import transport.Transformer
import transport.TransportRuntime
import transport.TransportScheduleCallback
import transport.WorkSchedulerProvider
import x.F_2
import z3.Q_2

/**
 * Implements both Factory interfaces with a single get(), so the same instance can serve either
 * injection framework; which object get() returns depends on kind.
 */
public class ComponentHolder : Factory<Any>, com.google.android.datatransport.runtime.dagger.internal.Factory<Any> {
    // Role tag: selects which behaviour get() and toString() use.
    @JvmField
    public val kind: Int

    /**
     * The meaning of first to fifth changes with kind; for example, with kind 8 first holds the
     * SharedPreferences and fourth the in-memory queue, while with kind 3 first is only a lock
     * object.
     */
    @JvmField
    public var first: Any? = null

    @JvmField
    public var second: Any? = null

    @JvmField
    public var third: Any? = null

    @JvmField
    public var fourth: Any? = null

    @JvmField
    public var fifth: Any? = null

    /**
     * Leaves all five slots null; the build methods below then expect the caller to assign each
     * required slot first, and they report every one still null.
     */
    public constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * Stores the five values unchanged under the given kind; for kind 0, get() expects first and
     * second to be InstanceFactory instances and third to fifth to be Provider instances,
     * otherwise its casts throw ClassCastException.
     */
    public constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, fifth: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
    }

    /**
     * Kind 10: the InstanceManager in second is built over a FinalizationListener that reports
     * through a MessengerApi on the same messenger. Third starts null so getCodec can create the
     * codec on first use, and fourth holds the context that runOnMainThread checks.
     */
    public constructor(binaryMessenger: BinaryMessenger, context: Context?, registrar: ProxyApiRegistrar?) {
        kind = 10
        first = binaryMessenger
        val messengerApi = MessengerApi(binaryMessenger)
        val finalizationListener = FinalizationListener(28, messengerApi)
        second = InstanceManager(finalizationListener)
        fourth = context
        fifth = registrar
    }

    /**
     * Kind 5 stores the providers out of parameter order: scheduler provider in first, guard in
     * second, executor in third, backend in fourth, store in fifth. The kind 5 branch of get()
     * reads them back in this arrangement, so both must change together.
     */
    public constructor(
        executorProvider: Provider<*>?,
        backendProvider: Provider<*>?,
        schedulerProvider: WorkSchedulerProvider?,
        storeProvider: Provider<*>?,
        guardProvider: Provider<*>?,
    ) {
        kind = 5
        third = executorProvider
        fourth = backendProvider
        first = schedulerProvider
        fifth = storeProvider
        second = guardProvider
    }

    /**
     * Kind 3 camera repository: first is the monitor that addCameras and getCameras synchronize
     * on, and second maps camera id to camera in insertion order.
     */
    public constructor() {
        kind = 3
        first = Any()
        second = LinkedHashMap<Any?, Any?>()
        third = HashSet<Any?>()
    }

    /**
     * Kind 11 font request. Fifth joins the three strings with hyphens, e.g. authority "a",
     * package "p", query "q" gives "a-p-q"; a null part appears as the text null.
     */
    public constructor(providerAuthority: String?, providerPackage: String?, query: String?, certificates: List<*>) {
        kind = 11
        first = providerAuthority
        second = providerPackage
        third = query
        fourth = certificates
        fifth = providerAuthority + "-" + providerPackage + "-" + query
    }

    /**
     * Kind 8 topic operation queue: first is the preference store, second the key the queue is
     * saved under, third the separator, fourth the in-memory queue that also serves as its own
     * lock, and fifth the executor that runs QueueWriter. fromPreferences builds it and loads the
     * saved items.
     */
    public constructor(sharedPreferences: SharedPreferences?, executor: ScheduledThreadPoolExecutor?) {
        kind = 8
        fourth = ArrayDeque<String>()
        first = sharedPreferences
        second = "topic_operation_queue"
        third = ","
        fifth = executor
    }

    /**
     * Kind 6 keeps the config in first and the two cameras in second and third.
     */
    public constructor(primaryCamera: CameraInternal?, secondaryCamera: CameraInternal?, config: V.e?) {
        kind = 6
        second = primaryCamera
        third = secondaryCamera
        first = config
    }

    /**
     * Kind 1 builds a capture pipeline and must run on the main thread: second receives what the
     * unpacker produced from config, third the CaptureNode, fourth the ProcessingNode and fifth
     * the CaptureNodeConfig that links them. close() later acts on the surfaces set here.
     */
    public constructor(
        config: ImageCaptureConfig,
        size: Size,
        characteristics: CameraCharacteristics?,
        useIsolatedReader: Boolean,
    ) {
        kind = 1
        ThreadUtils.checkMainThread()
        first = config
        // Fails with IllegalStateException when the config carries no unpacker option, before any
        // node is created.
        val unpacker = config.d(S0_2.D, null) as F_2?
        if (unpacker == null) {
            val message = "Implementation is missing option unpacker for " + z0_2.r(config, config.toString())
            throw IllegalStateException(message)
        }
        val builder = N_2()
        unpacker.a(config, builder)
        second = builder.e()
        val node = CaptureNode()
        node.a = null
        node.f = null
        third = node
        val defaultExecutor = ThreadUtils.defaultExecutor()
        // The executor option falls back to the default executor; requireNonNull still rejects a
        // config that explicitly stores null.
        val executor = config.d(P.h_2.N, defaultExecutor) as Executor?
        Objects.requireNonNull(executor)
        val processingNode = ProcessingNode(executor, characteristics)
        fourth = processingNode
        // Output formats: when z0_2.k(config) is non-zero the list is [32, 256] and a secondary
        // output is built later. Otherwise it holds one format: the buffer format option if set,
        // else 4101 or 32 when the output format option equals one of them, else 256. For example,
        // no buffer option and output format 32 give [32].
        val formats = ArrayList<Int>()
        if (z0_2.k(config) != 0) {
            formats.add(32)
            formats.add(256)
        } else {
            val bufferFormat = config.d(ImageCaptureConfig.w, null) as Int?
            val format: Int
            if (bufferFormat != null) {
                format = bufferFormat
            } else {
                val outputFormat = config.d(f0_2.l, null) as Int?
                format = if (outputFormat != null && outputFormat == 4101) 4101
                else if (outputFormat != null && outputFormat == 32) 32 else 256
            }
            formats.add(format)
        }
        val inputFormat = config.v()
        if (config.d(ImageCaptureConfig.Y, null) != null) {
            throw ClassCastException()
        }
        val inputEdge = U.h_2()
        val requestEdge = U.h_2()
        val captureConfig = CaptureNodeConfig(size, inputFormat, formats, useIsolatedReader, inputEdge, requestEdge)
        fifth = captureConfig
        // A CaptureNode accepts one configuration: this check requires both its config and primary
        // output to be unset, and both are assigned below.
        Preconditions.checkState("CaptureNode does not support recreation yet.", node.e == null && node.b == null)
        node.e = captureConfig
        var cameraSurface: CaptureCallback = n0_2(1, node)
        val hasSecondary = formats.size > 1
        val reader: j0_2
        val secondarySurface: CaptureCallback?
        val captureDone: J.i_2
        val secondaryReader: o0_2?
        if (!useIsolatedReader) {
            val primaryReader: o0_2
            if (hasSecondary) {
                primaryReader = o0_2(size.width, size.height, 256, 4)
                reader = primaryReader
                val primaryCallback = CaptureCallback.combine(cameraSurface, primaryReader.e)
                secondaryReader = o0_2(size.width, size.height, 32, 4)
                secondarySurface = CaptureCallback.combine(cameraSurface, secondaryReader.e)
                cameraSurface = primaryCallback
            } else {
                primaryReader = o0_2(size.width, size.height, inputFormat, 4)
                reader = primaryReader
                cameraSurface = CaptureCallback.combine(cameraSurface, primaryReader.e)
                secondarySurface = null
                secondaryReader = null
            }
            captureDone = J.i_2(node, 0)
        } else {
            val isolated: ImageReaderProxy =
                ImageReaderProxys.createIsolatedReader(size.width, size.height, inputFormat, 4)
            reader = B.c_2(isolated)
            node.f = reader
            captureDone = J.i_2(node, 1)
            secondaryReader = null
            secondarySurface = null
        }
        // The camera-side callback is stored after it has been combined with the primary reader's
        // callback; the secondary callback is stored only when a secondary reader exists.
        captureConfig.a = cameraSurface
        if (hasSecondary && secondarySurface != null) {
            captureConfig.b = secondarySurface
        }
        val surface: Surface? = reader.surface
        Objects.requireNonNull(surface)
        // Each surface slot may be set only once; the surface carries the size and inputFormat,
        // and the reader listener is registered on the main thread executor.
        Preconditions.checkState("The surface is already set.", captureConfig.c == null)
        captureConfig.c = D0_2(surface, size, inputFormat)
        node.b = x0_2(reader)
        reader.b(B.g_2(4, node), ThreadUtils.mainThreadExecutor())
        if (hasSecondary && secondaryReader != null) {
            val secondaryOutputSurface: Surface? = secondaryReader.surface
            Preconditions.checkState("The secondary surface is already set.", captureConfig.d == null)
            captureConfig.d = D0_2(secondaryOutputSurface, size, inputFormat)
            node.c = x0_2(secondaryReader)
            secondaryReader.b(B.g_2(4, node), ThreadUtils.mainThreadExecutor())
        }
        // Edges are wired after the surfaces: the two node edges get node handlers, and one
        // processing input object is given to both node and processingNode, with its two edges
        // bound to processingNode handlers.
        inputEdge.b = captureDone
        requestEdge.b = J.i_2(node, 2)
        val imageEdge = U.h_2()
        val requestsEdge = U.h_2()
        val processingInput = J.c_2(imageEdge, requestsEdge, inputFormat, formats)
        node.d = processingInput
        processingNode.d = processingInput
        imageEdge.b = J.l_2(processingNode, 0)
        requestsEdge.b = J.l_2(processingNode, 1)
        processingNode.e = E_2(17)
        val quirks = processingNode.m
        processingNode.f = W3.h_2(quirks)
        processingNode.i = E_2(15)
        processingNode.g = E_2(14)
        processingNode.h = C2.F_2(15)
        processingNode.j = C2.F_2(16)
        processingNode.l = C2.F_2(14)
        // Slot k is set only when inputFormat is 35 or the processing node's n flag is true;
        // otherwise it stays unset.
        if (inputFormat == 35 || processingNode.n) {
            processingNode.k = E_2(16)
        }
    }

    /**
     * Rejects null, empty and separator-containing items, since a separator inside an item would
     * split it in two when fromPreferences reloads the queue; e.g. "a,b" returns false. Duplicates
     * are kept. On success QueueWriter is submitted while the queue lock is held.
     */
    public fun add(item: String?): Boolean {
        if (!TextUtils.isEmpty(item) && !item!!.contains(third as String)) {
            val queue = fourth as ArrayDeque<String>
            synchronized(queue) {
                val added = queue.add(item)
                if (added) {
                    (fifth as ScheduledThreadPoolExecutor).execute(QueueWriter(27, this))
                }
                return added
            }
        }
        return false
    }

    /**
     * Collects every null slot into one message rather than stopping at the first, e.g. fourth and
     * fifth null give "Missing required properties: surfaceGroupId dynamicRange". All five slots
     * are required here.
     */
    public fun buildSurfaceConfig(): OutputConfig {
        var missing = if (first == null) " surface" else ""
        if (second == null) {
            missing = missing + " sharedSurfaces"
        }
        if (third == null) {
            missing = missing + " mirrorMode"
        }
        if (fourth == null) {
            missing = missing + " surfaceGroupId"
        }
        if (fifth == null) {
            missing = missing + " dynamicRange"
        }
        if (!missing.isEmpty()) {
            throw IllegalStateException("Missing required properties:" + missing)
        }
        return OutputConfig(
            first as DeferrableSurface, second as List<*>, third as Int, fourth as Int, fifth as DynamicRange
        )
    }

    /**
     * Only the bitrate range in first and the sample rate range in fourth are required; second,
     * third and fifth may be null and pass through unchanged.
     */
    public fun buildAudioConfig(): AudioSpec {
        var missing = if (first == null) " bitrate" else ""
        if (fourth == null) {
            missing = missing + " sampleRate"
        }
        if (!missing.isEmpty()) {
            throw IllegalStateException("Missing required properties:" + missing)
        }
        return AudioSpec(first as Range<Int>, second as Int?, third as Int?, fourth as Range<Int>, fifth as Int?)
    }

    /**
     * The five slots must all hold non-null Ints, or the casts fail before validation. The
     * settings are built first, then checked: -1 marks an unset source or format, and each rate or
     * count must be positive. E.g. channelCount 0 and audioFormat -1 throw with "Required settings
     * missing or non-positive: channelCount audioFormat".
     */
    public fun buildAudioSettings(): AudioSettings {
        var missing = ""
        val audioSource = first as Int
        val captureSampleRate = second as Int
        val encodeSampleRate = third as Int
        val channelCount = fourth as Int
        val audioFormat = fifth as Int
        val settings = AudioSettings(audioSource, captureSampleRate, encodeSampleRate, channelCount, audioFormat)
        if (audioSource == -1) {
            missing = " audioSource"
        }
        if (captureSampleRate <= 0) {
            missing = missing + " captureSampleRate"
        }
        if (encodeSampleRate <= 0) {
            missing = missing + " encodeSampleRate"
        }
        if (channelCount <= 0) {
            missing = missing + " channelCount"
        }
        if (audioFormat == -1) {
            missing = missing + " audioFormat"
        }
        if (!missing.isEmpty()) {
            throw IllegalArgumentException("Required settings missing or non-positive:" + missing)
        }
        return settings
    }

    /**
     * Used on a kind 1 holder after construction, on the main thread. It requires the node's
     * config, primary output and primary surface, calls a() on the primary surface and, once that
     * surface's future e completes, runs J.j_2 with the primary output on the main thread
     * executor. The postview surface gets the same treatment if set, and the secondary surface
     * only when the config lists more than one format.
     */
    public fun close() {
        ThreadUtils.checkMainThread()
        val node = third as CaptureNode
        ThreadUtils.checkMainThread()
        val captureConfig = node.e as CaptureNodeConfig?
        Objects.requireNonNull(captureConfig)
        val primaryOutput = node.b as x0_2?
        Objects.requireNonNull(primaryOutput)
        val secondaryOutput = node.c as x0_2?
        val surface = captureConfig!!.c
        Objects.requireNonNull(surface)
        surface.a()
        val terminatingSurface = captureConfig.c
        Objects.requireNonNull(terminatingSurface)
        Futures.listenable(terminatingSurface.e).addListener(J.j_2(primaryOutput, 0), ThreadUtils.mainThreadExecutor())
        val postviewSurface = captureConfig.e
        if (postviewSurface != null) {
            postviewSurface.a()
            Futures.listenable(captureConfig.e.e).addListener(J.j_2(null, 1), ThreadUtils.mainThreadExecutor())
        }
        if (captureConfig.h.size > 1) {
            val secondarySurface = captureConfig.d
            if (secondarySurface != null) {
                secondarySurface.a()
                Futures.listenable(captureConfig.d.e)
                    .addListener(J.j_2(secondaryOutput, 2), ThreadUtils.mainThreadExecutor())
            }
        }
    }

    /**
     * Links one consumer, taken from the entry value, to the two outputs. The entry key's a and b
     * parts supply the per-output values, and a camera is passed only when that output's c flag is
     * set. It must run on the main thread, and a consumer may be linked only once, enforced by its
     * j flag. The processor's c() future is then transformed by U.m_2 and its result handled by
     * T4.o_2, both on the main thread executor.
     */
    public fun linkConsumer(
        primaryCamera: CameraInternal?,
        secondaryCamera: CameraInternal?,
        primaryOutput: U.o_2,
        secondaryOutput: U.o_2,
        entry: Map.Entry<*, *>,
    ) {
        val consumer = entry.value as U.o_2
        val primaryInfo = E.j_2(
            primaryOutput.g.a,
            (entry.key as V.a_2).a.d,
            if (primaryOutput.c) primaryCamera else null,
            (entry.key as V.a_2).a.f,
            (entry.key as V.a_2).a.g,
        )
        val secondaryInfo = E.j_2(
            secondaryOutput.g.a,
            (entry.key as V.a_2).b.d,
            if (secondaryOutput.c) secondaryCamera else null,
            (entry.key as V.a_2).b.f,
            (entry.key as V.a_2).b.g,
        )
        val primaryTransform = (entry.key as V.a_2).a
        ThreadUtils.checkMainThread()
        consumer.b()
        Preconditions.checkState("Consumer can only be linked once.", !consumer.j)
        consumer.j = true
        val processor = consumer.l
        Futures.addCallback(
            Futures.transformAsync(
                processor.c(),
                U.m_2(consumer, processor, primaryTransform.c, primaryInfo, secondaryInfo),
                ThreadUtils.mainThreadExecutor(),
            ),
            T4.o_2(3, this, consumer, false),
            ThreadUtils.mainThreadExecutor(),
        )
    }

    override fun get(): Any {
        // Kind 0 builds RemoteSettings and kind 5 builds DefaultScheduler. Every other kind falls to the
        // last branch. Each call resolves the providers again and returns a new instance.
        when (kind) {
            0 -> {
                val context = (first as InstanceFactory<*>).get() as CoroutineContext
                val service = (second as InstanceFactory<*>).get() as q3.d_2
                val info = (third as Provider<*>).get() as z3.b_2
                val fetcher = (fourth as Provider<*>).get() as SettingsFetcher
                val provider = fifth as Provider<*>
                // The fifth provider is used directly when it is already a Lazy; otherwise it is
                // wrapped in DoubleCheck.
                val lazyStore: Lazy<*> = if (provider is Lazy<*>) provider else DoubleCheck.lazy(provider)
                return RemoteSettings(context, service, info, fetcher, lazyStore)
            }
            5 -> {
                val executor = (third as Provider<*>).get() as Executor
                val backend = (fourth as Provider<*>).get() as BackendRegistry
                // First is the WorkSchedulerProvider itself, not a generic Provider, matching the
                // kind 5 constructor.
                val workScheduler = (first as WorkSchedulerProvider).get()
                val eventStore = (fifth as Provider<*>).get() as EventStore
                val guard = (second as Provider<*>).get() as SynchronizationGuard
                return DefaultScheduler(executor, backend, workScheduler, eventStore, guard)
            }
            else -> {
                val component = (first as InstanceFactory<*>).get() as K2.h_2
                val service = (second as InstanceFactory<*>).get() as q3.d_2
                val settings = (third as Provider<*>).get() as SamplingSettings
                val listener = (fourth as Provider<*>).get() as z3.l_2
                val context = (fifth as InstanceFactory<*>).get() as CoroutineContext
                return Q_2(component, service, settings, listener, context)
            }
        }
    }

    /**
     * Returns a copy of the cameras taken under the lock, keeping insertion order; later
     * addCameras calls do not change a set already returned.
     */
    public fun getCameras(): LinkedHashSet<Any?> {
        synchronized(first!!) {
            return LinkedHashSet<Any?>((second as LinkedHashMap<*, *>).values)
        }
    }

    /**
     * Creates the codec on first call and caches it in third, so later calls return the same
     * instance.
     */
    public fun getCodec(): MessageCodec<Any?> {
        if (third == null) {
            third = ProxyApiCodec(this)
        }
        return third as ProxyApiCodec
    }

    @Throws(InitializationException::class)
    public fun addCameras(factory: CameraFactory) {
        synchronized(first!!) {
            try {
                // Iterates over a copy of factory.availableCameraIds. If CameraUnavailableException is
                // thrown partway, it is rethrown as InitializationException, and cameras already put
                // stay in the map.
                for (id in LinkedHashSet<String>(factory.availableCameraIds)) {
                    Logger.debug("CameraRepository", "Added camera: " + id)
                    (second as LinkedHashMap<String, Any?>).put(id, factory.getCamera(id))
                }
            } catch (e: CameraUnavailableException) {
                throw InitializationException(e)
            }
        }
    }

    /**
     * Returns the oldest queued item without removing it, or null when the queue is empty.
     */
    public fun peek(): String? {
        val queue = fourth as ArrayDeque<String>
        synchronized(queue) {
            return queue.peek()
        }
    }

    /**
     * Removes only the first equal item; the queue is saved again only when something was removed.
     */
    public fun remove(item: Any?): Boolean {
        val queue = fourth as ArrayDeque<Any?>
        synchronized(queue) {
            val removed = queue.remove(item)
            if (removed) {
                (fifth as ScheduledThreadPoolExecutor).execute(QueueWriter(27, this))
            }
            return removed
        }
    }

    /**
     * An Activity's runOnUiThread runs the runnable at once when already on the UI thread; any
     * other context, including null, always posts to the main looper, even from the main thread.
     */
    public fun runOnMainThread(runnable: Runnable?) {
        val context = fourth as Context?
        if (context is Activity) {
            context.runOnUiThread(runnable)
        } else {
            Handler(Looper.getMainLooper()).post(runnable)
        }
    }

    /**
     * Uses the slots as event context, transport name, encoding, transformer and runtime. A null
     * transformer throws before any work. The event is stamped with both runtime clocks, its
     * payload is transformed to bytes, and a ScheduleTask is handed to the scheduler's executor,
     * so this returns without waiting for the task to run.
     */
    public fun schedule(event: Event, callback: TransportScheduleCallback?) {
        val transportContext = first as EventContext
        val name = second as String?
        val transformer = fourth as Transformer?
        if (transformer == null) {
            throw NullPointerException("Null transformer")
        }
        val encoding = third as Encoding?
        val runtime = fifth as TransportRuntime
        // The destination copies the holder's context with the event's priority.
        val destination = transportContext.withPriority(event.priority)
        val builder = EventInternal.Builder()
        builder.autoMetadata = HashMap<String, String>()
        builder.eventMillis = runtime.eventClock.getTime()
        builder.uptimeMillis = runtime.uptimeClock.getTime()
        builder.transportName = name
        builder.encodedPayload = EncodedPayload(encoding, transformer.apply(event.payload) as ByteArray)
        builder.code = null
        val productData = event.productData
        // builder.productId is left unset when the event carries no product data.
        if (productData != null) {
            builder.productId = productData.productId
        }
        val scheduledEvent = builder.build()
        val scheduler = runtime.scheduler
        val task = ScheduleTask(scheduler, destination, callback, scheduledEvent, 1)
        scheduler.executor.execute(task)
    }

    /**
     * Kind 11 prints each certificate list as a bracketed group of quoted Base64 strings, so one
     * list of two arrays adds one bracket pair holding two strings; other kinds use the default
     * Object text.
     */
    override fun toString(): String {
        when (kind) {
            11 -> {
                val builder = StringBuilder()
                builder.append(
                    "FontRequest {mProviderAuthority: " + first + ", mProviderPackage: " + second +
                        ", mQuery: " + third + ", mCertificates:"
                )
                val certificates = fourth as List<*>
                for (i in certificates.indices) {
                    builder.append(" [")
                    val list = certificates[i] as List<*>
                    for (j in list.indices) {
                        builder.append(" \"")
                        builder.append(Base64.encodeToString(list[j] as ByteArray, 0))
                        builder.append("\"")
                    }
                    builder.append(" ]")
                }
                return builder.append("}mCertificatesArray: 0").toString()
            }
            else -> return super.toString()
        }
    }

    public companion object {
        @JvmField
        public var sharedState: Int = 0

        // Restores the queued topic operations persisted under the queue key.
        @JvmStatic
        public fun fromPreferences(
            preferences: SharedPreferences?,
            executor: ScheduledThreadPoolExecutor?,
        ): ComponentHolder {
            val holder = ComponentHolder(preferences, executor)
            val queue = holder.fourth as ArrayDeque<String>
            synchronized(queue) {
                queue.clear()
                // The queue loads only when the stored text contains the separator: "x" alone
                // leaves the queue empty, while "x,y," loads x and y because empty pieces are
                // skipped.
                val stored = (holder.first as SharedPreferences).getString(holder.second as String, "")
                if (!TextUtils.isEmpty(stored) && stored!!.contains(holder.third as String)) {
                    val items = stored.split(Regex(holder.third as String))
                    if (items.isEmpty()) {
                        Log.e(
                            "FirebaseMessaging",
                            "Corrupted queue. Please check the queue contents and item separator provided"
                        )
                    }
                    for (item in items) {
                        if (!TextUtils.isEmpty(item)) {
                            queue.add(item)
                        }
                    }
                }
            }
            return holder
        }

        @JvmStatic
        public fun logError(throwable: Throwable) {
            // Logs the exception class name, its message (printed as null when absent) and the
            // full stack trace as one error line.
            Log.e(
                "WebChromeClientImpl",
                throwable.javaClass.simpleName + ", Message: " + throwable.message + ", Stacktrace: " +
                    Log.getStackTraceString(throwable)
            )
        }
    }
}
