package analytics;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/** Keeps the user properties set and the events logged, in order. */
public class EventLogger {
    public final List<Entry> properties = new ArrayList<>();
    public final List<Entry> events = new ArrayList<>();

    public void setProperty(long time, Object value, String origin, String name) {
        properties.add(new Entry(time, origin, name, value));
    }

    public void logEvent(long time, Bundle params, String origin, String name) {
        events.add(new Entry(time, origin, name, params));
    }

    /** One property (data is its value) or event (data is its Bundle). */
    public static final class Entry {
        public final long time;
        public final String origin;
        public final String name;
        public final Object data;

        public Entry(long time, String origin, String name, Object data) {
            this.time = time;
            this.origin = origin;
            this.name = name;
            this.data = data;
        }
    }
}
