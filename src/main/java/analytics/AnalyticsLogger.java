/*
 * Writes analytics messages to the Android log under the tag "Analytics"; logValue(42, "count")
 * writes "count: 42".
 */
package analytics;

import android.util.Log;

/** Analytics log; {@link #debug} writes debug lines. */
public class AnalyticsLogger {
    public final Channel debug = new Channel();

    public static final class Channel {
        public void log(String message) {
            Log.d("Analytics", message);
        }

        public void logValue(Object value, String message) {
            Log.d("Analytics", message + ": " + value);
        }
    }
}
