/*
 * Appends each recorded event, with its origin, name and parameter bundle, to a public list in
 * call order; repeated calls give repeated entries.
 */
package events;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/** Keeps the events recorded, in order. */
public class EventRecorder {
    public final List<Event> events = new ArrayList<>();

    public void record(String origin, String name, Bundle params) {
        events.add(new Event(origin, name, params));
    }

    public static final class Event {
        public final String origin;
        public final String name;
        public final Bundle params;

        public Event(String origin, String name, Bundle params) {
            this.origin = origin;
            this.name = name;
            // Keeps the Bundle reference passed in, so later changes to it show here.
            this.params = params;
        }
    }
}
