package pending;

/** Told when a pending item is ready, so the queued work can run. */
public interface PendingListener {
    void flushPending(PendingItem item);
}
