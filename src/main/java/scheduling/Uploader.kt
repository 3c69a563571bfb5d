package scheduling

import storage.EventStore

// Uploads stored events; owns the event store and the metrics store.
public class Uploader(public val eventStore: EventStore, public val metricsStore: EventStore)
