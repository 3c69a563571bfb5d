/*
 * Moves crash data through three lists: prepare copies openSessions into the coordinator's cached
 * list and empties openSessions, and sendReports later moves cached into sent on an executor.
 * prepare has to run before sendReports, or there is nothing cached to send.
 */
package crash;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import tasks.TaskImpl;

// Crash reporting: sessions left open become cached reports, which the coordinator sends.
public class CrashController {
    public final ArrayList<Object> openSessions = new ArrayList<>();
    public final Coordinator reportCoordinator = new Coordinator();
    public final Worker worker;
    public final TaskImpl<Object> reportsHandled = new TaskImpl<>();

    public CrashController(Executor executor) {
        // The Worker only keeps the executor; running work on it is left to callers.
        worker = new Worker(executor);
    }

    // Finalizes the open sessions into cached reports.
    public static void prepare(CrashController c) {
        c.reportCoordinator.cached.addAll(c.openSessions);
        // Clearing happens after copying, so no session is lost, and a second prepare with no new
        // sessions adds nothing.
        c.openSessions.clear();
    }

    public static class Worker {
        public final Executor executor;

        Worker(Executor executor) {
            this.executor = executor;
        }
    }

    public static class Coordinator {
        public final ArrayList<Object> cached = new ArrayList<>(), sent = new ArrayList<>();

        // Sends every cached report on executor; the second argument (null from callers) is unused.
        public void sendReports(Executor executor, Object unused) {
            executor.execute(() -> {
                // The move happens when the task runs, not when sendReports is called, so reports
                // cached in between are sent too; a direct executor moves them at once.
                sent.addAll(cached);
                cached.clear();
            });
        }
    }
}
