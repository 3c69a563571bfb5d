/*
 * Holds message pairs in arrival order up to a fixed capacity, and empties itself all at once on
 * drain.
 */
package app.messaging;

import java.util.ArrayList;
import java.util.List;

/** Bounded queue of (message, queueKey) pairs; its owner guards it with its own lock. */
public class MessageQueue {
    private final int capacity;
    private final ArrayList<String[]> items = new ArrayList<>();

    public MessageQueue(int capacity) {
        this.capacity = capacity;
    }

    /** Refuses the message (false) when the queue is full. */
    public boolean add(String message, String queueKey) {
        // Size is checked first, so a full queue stores nothing; with capacity 0 every add returns
        // false.
        return items.size() < capacity && items.add(new String[] {message, queueKey});
    }

    /** Removes and returns every pair, oldest first. */
    public List<String[]> drain() {
        List<String[]> all = new ArrayList<>(items);
        items.clear();
        return all;
    }
}
