/*
 * EventInternal carries an event's transport name, encoded payload, clock times and metadata;
 * ScheduleTask writes it through the DefaultScheduler's EventStore for its destination and then
 * notifies a callback; TransportRuntime bundles the two clocks with that scheduler.
 */
package transport

import javax.inject.Provider
import priority.Priority
import storage.EventRecord
import storage.EventStore
import java.util.concurrent.Executor

// Event to send: payload, priority and optional product data.
public class Event(public val payload: Any?, public val priority: Priority, public val productData: ProductData?)

public class ProductData(public val productId: Int)

public open class Encoding

public fun interface Transformer {
    public fun apply(p: Any?): Any?
}

public fun interface TransportScheduleCallback {
    public fun onSchedule()
}

// The event as scheduled.
public class EventInternal(
    public val transportName: String?,
    public val code: Any?,
    public val productId: Int?,
    public val encodedPayload: EncodedPayload,
    public val eventMillis: Long,
    public val uptimeMillis: Long,
    public val autoMetadata: Map<String, String>,
) {
    public class Builder {
        public var autoMetadata: HashMap<String, String>? = null
        /**
         * Both times stay 0 if never set.
         */
        public var eventMillis: Long = 0
        public var uptimeMillis: Long = 0
        public var transportName: String? = null
        public var encodedPayload: EncodedPayload? = null
        public var code: Any? = null
        public var productId: Int? = null

        /**
         * encodedPayload and autoMetadata have to be set first, since either one left null makes
         * build throw NullPointerException; the other fields may stay null or 0.
         */
        public fun build(): EventInternal =
            EventInternal(transportName, code, productId, encodedPayload!!, eventMillis, uptimeMillis, autoMetadata!!)
    }
}

// Payload and its encoding.
public class EncodedPayload(public val encoding: Encoding?, public val bytes: ByteArray)

public fun interface Clock {
    public fun getTime(): Long
}

// Two clocks and the scheduler.
public class TransportRuntime(
    public val eventClock: Clock,
    public val uptimeClock: Clock,
    public val scheduler: DefaultScheduler,
)

// Event scheduler: executor runs its tasks; eventStore stores the events.
public class DefaultScheduler(
    public val executor: Executor,
    public val backendRegistry: BackendRegistry,
    public val workScheduler: WorkScheduler,
    public val eventStore: EventStore,
    public val guard: SynchronizationGuard,
)

public open class BackendRegistry

public open class WorkScheduler

public open class SynchronizationGuard

// Gives a new work scheduler each call.
public class WorkSchedulerProvider : Provider<WorkScheduler> {
    override fun get(): WorkScheduler = WorkScheduler()
}

// Kind 1: stores the event for its destination, then tells the callback.
public class ScheduleTask(
    private val scheduler: DefaultScheduler,
    private val destination: EventContext,
    private val callback: TransportScheduleCallback?,
    private val event: EventInternal,
    public val kind: Int,
) : Runnable {
    override fun run() {
        // Runs synchronously on the thread running this task; transportName becomes the stored
        // name and autoMetadata the metadata rows, while code, productId and the times are not
        // stored; if persist throws, the callback is never told.
        scheduler.eventStore.persist(
            destination,
            EventRecord(event.transportName, event.encodedPayload.bytes, event.autoMetadata),
        )
        // Called only after persist has returned; a null callback is skipped.
        callback?.onSchedule()
    }
}
