/*
 * Collects handed-on messages per queue key under its own lock, and holds an event bus fixed at
 * construction.
 */
package app.services;

import app.events.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceHost {
    public final EventBus eventBus;
    /** Messages handed on from a queue, by queue key, in arrival order. Guarded by this. */
    public final Map<String, List<String>> received = new HashMap<>();

    public ServiceHost(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    public synchronized void receive(String message, String queueKey) {
        // A key's first message creates its list; later ones append, and duplicates are kept.
        received.computeIfAbsent(queueKey, k -> new ArrayList<>()).add(message);
    }
}
