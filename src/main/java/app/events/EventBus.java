/*
 * Carries one ExecutorService, fixed at construction and exposed as a field.
 */
package app.events;

import java.util.concurrent.ExecutorService;

public class EventBus {
    public final ExecutorService executor;

    public EventBus(ExecutorService executor) {
        this.executor = executor;
    }
}
