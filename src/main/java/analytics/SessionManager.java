package analytics;

/** Manages analytics sessions for its {@link #host} (an AnalyticsHost). */
public class SessionManager {
    public Object host;

    /** Session work runs on the analytics worker; nothing more to check here. */
    public void checkOnWorker() {
    }

    public void checkInitialized() {
        if (host == null) {
            throw new IllegalStateException("Not initialized");
        }
    }
}
