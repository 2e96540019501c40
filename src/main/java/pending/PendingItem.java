package pending;

/** An item whose arrival flushes a {@link PendingQueue}. */
public class PendingItem {
}
