/*
 * Persists events in SQLite: persist writes an events row plus one event_metadata row per metadata
 * entry, loadEvents reads back a page of events for one backend and priority, and
 * recordLogEventDropped keeps drop counts per source and reason. The schema is created in the
 * constructor, so an EventStore can be used as soon as it exists.
 */
package storage

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import metrics.DropReason
import transport.EventContext

// Runs against the store's database.
public interface TransactionFunction {
    public fun applyToDatabase(db: Any?): Any?
}

public class StoreLimits(public val loadBatchSize: Int)

/**
 * Data class, so two entries with the same name and value are equal.
 */
public data class EventMetadata(public val name: String, public val value: String)

// A logged event: its name, payload and metadata.
public class EventRecord(
    public val name: String?,
    public val payload: ByteArray?,
    public val metadata: Map<String, String> = emptyMap(),
) {
    public fun toBuilder(): Builder = Builder(this)

    public class Builder(private val base: EventRecord) {
        // A copy: addMetadata changes only the builder's map and never base's.
        private val metadata = HashMap(base.metadata)

        // Adding the same name twice keeps the last value.
        public fun addMetadata(name: String, value: String): Builder = apply { metadata[name] = value }

        // name and the payload array are shared with base, not copied.
        public fun build(): EventRecord = EventRecord(base.name, base.payload, metadata)
    }
}

public class StoredEvent(public val id: Long, public val context: EventContext, public val event: EventRecord)

// SQLite store of events with their metadata, and of dropped-event tallies.
public class EventStore(private val db: SQLiteDatabase, public val limits: StoreLimits) {
    init {
        // Metadata rows go with their event.
        db.setForeignKeyConstraintsEnabled(true)
        // priority holds the enum ordinal, so reordering priority.Priority changes which stored
        // rows each priority matches; name and payload may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS events(_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL, priority INTEGER NOT NULL, name TEXT, payload BLOB)")
        // With foreign keys on, deleting an events row removes its metadata, and a row whose
        // event_id names no event is rejected.
        db.execSQL("CREATE TABLE IF NOT EXISTS event_metadata(event_id INTEGER NOT NULL REFERENCES events(_id) ON DELETE CASCADE, name TEXT NOT NULL, value TEXT NOT NULL)")
        // The composite key gives one tally row per source and reason, which the upsert in
        // recordLogEventDropped relies on.
        db.execSQL("CREATE TABLE IF NOT EXISTS log_event_dropped(log_source TEXT NOT NULL, reason TEXT NOT NULL, events_dropped_count INTEGER NOT NULL, PRIMARY KEY(log_source, reason))")
    }

    public fun database(): SQLiteDatabase = db

    // At most `limit` events of exactly that context and priority, oldest first, without metadata.
    public fun loadEvents(database: SQLiteDatabase, context: EventContext, limit: Int): MutableList<StoredEvent> {
        val events = ArrayList<StoredEvent>()
        // The priority is matched as its ordinal in string form, so DEFAULT is "1"; use closes the
        // cursor even if a read throws, and a limit of 0 returns an empty list.
        database.query(
            "events", arrayOf("_id", "name", "payload"), "backend_name = ? AND priority = ?",
            arrayOf(context.backendName, context.priority.ordinal.toString()), null, null, "_id", limit.toString()
        ).use { c ->
            while (c.moveToNext()) events.add(StoredEvent(c.getLong(0), context, EventRecord(c.getString(1), c.getBlob(2))))
        }
        return events
    }

    // Stores the event with its metadata for that context; returns its row id.
    public fun persist(context: EventContext, event: EventRecord): Long {
        val v = ContentValues()
        v.put("backend_name", context.backendName)
        v.put("priority", context.priority.ordinal)
        v.put("name", event.name)
        v.put("payload", event.payload)
        val id = db.insert("events", null, v)
        // Metadata rows are written after the event row, so the foreign key finds their event.
        for ((n, x) in event.metadata) db.execSQL("INSERT INTO event_metadata VALUES(?, ?, ?)", arrayOf<Any>(id, n, x))
        return id
    }

    // Adds `count` to the tally of (logSource, reason).
    public fun recordLogEventDropped(count: Long, reason: DropReason, logSource: String) {
        // The first report of a pair inserts count and later ones add to it: 2 then 3 leaves 5.
        // The reason is stored by name, so renaming a DropReason constant starts a new tally.
        db.execSQL(
            "INSERT INTO log_event_dropped VALUES(?, ?, ?) ON CONFLICT(log_source, reason) DO UPDATE SET events_dropped_count = events_dropped_count + excluded.events_dropped_count",
            arrayOf(logSource, reason.name, count)
        )
    }

    /**
     * Holds toIdList; an empty list gives "()", and any element that is not a StoredEvent throws
     * ClassCastException.
     */
    public companion object {
        // "(3,7,9)" for stored events with ids 3, 7 and 9.
        @JvmStatic
        public fun toIdList(events: Iterable<*>): String = events.joinToString(",", "(", ")") { (it as StoredEvent).id.toString() }
    }
}
