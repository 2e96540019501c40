package pending;

import java.util.ArrayList;
import java.util.List;

/** Work held back until {@link #flush()} runs it. */
public class PendingQueue {
    private final List<Runnable> tasks = new ArrayList<>();

    public void add(Runnable task) {
        tasks.add(task);
    }

    /** Runs the queued tasks in order and empties the queue. */
    public void flush() {
        List<Runnable> queued = new ArrayList<>(tasks);
        tasks.clear();
        for (Runnable task : queued) {
            task.run();
        }
    }
}
