/*
 * Holds session values in plain in-memory fields; nothing here reads or writes storage.
 */
package analytics;

/** Stored session values. */
public class AnalyticsPrefs {
    /** A session ends after 30 minutes without activity. */
    public static final long SESSION_TIMEOUT_MS = 30 * 60 * 1000L;

    public final BooleanValue sessionPending = new BooleanValue();
    public final LongValue lastActivity = new LongValue();
    public final LongValue sessionId = new LongValue();
    /**
     * read returns null until value is set.
     */
    public final TextValue savedText = new TextValue();

    /**
     * True only when strictly more than SESSION_TIMEOUT_MS has passed: with lastActivity 0, now
     * 1,800,000 gives false and 1,800,001 gives true. Before any store, lastActivity is 0.
     */
    public boolean hasTimedOut(long now) {
        return now - lastActivity.value > SESSION_TIMEOUT_MS;
    }

    public static final class BooleanValue {
        public boolean value;

        public boolean getValue() {
            return value;
        }

        public void setValue(boolean value) {
            this.value = value;
        }
    }

    public static final class LongValue {
        public long value;

        public void store(long value) {
            this.value = value;
        }
    }

    public static final class TextValue {
        public String value;

        public String read() {
            return value;
        }
    }
}
