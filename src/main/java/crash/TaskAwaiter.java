package crash;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/** Waits for a task from any thread, the main thread included. */
public final class TaskAwaiter {
    /** Longest wait, in seconds. */
    public static final long TIMEOUT_SECONDS = 4;

    private TaskAwaiter() {
    }

    /** Returns the task's result; its failure is thrown as ExecutionException. */
    public static Object await(Task task) throws InterruptedException, ExecutionException, TimeoutException {
        CountDownLatch done = new CountDownLatch(1);
        // A direct executor, so the listener needs no Looper.
        task.addOnCompleteListener(Runnable::run, completed -> done.countDown());
        if (!done.await(TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
            throw new TimeoutException("Task did not complete in " + TIMEOUT_SECONDS + " s");
        }
        if (!task.isSuccessful()) {
            throw new ExecutionException(task.getException());
        }
        return task.getResult();
    }
}
