package crash;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Handles crashes: reports are written on a background thread and kept in {@link #reports}. */
public class CrashHandler {
    public final Worker backgroundWorker = new Worker();
    public final List<String> reports = Collections.synchronizedList(new ArrayList<>());

    /** Runs work one item at a time on its own thread. */
    public static final class Worker {
        private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, "crash-worker");
            thread.setDaemon(true);
            return thread;
        });

        /** Runs the callable on the worker thread; the task completes with its result or failure. */
        public Task submit(Callable callable) {
            TaskCompletionSource source = new TaskCompletionSource();
            executor.execute(() -> {
                try {
                    source.setResult(callable.call());
                } catch (Exception e) {
                    source.setException(e);
                }
            });
            return source.getTask();
        }
    }
}
