package analytics;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/** The analytics parts a session manager uses. */
public class AnalyticsHost {
    public AnalyticsPrefs prefs;
    public AnalyticsLogger logger;
    public EventLogger events;
    public final Config config = new Config();
    public boolean active = true;
    private final AppState appState = new AppState();

    public boolean isActive() {
        return active;
    }

    public AppState appState() {
        return appState;
    }

    public static void checkPrefsReady(AnalyticsPrefs prefs) {
        checkReady(prefs);
    }

    public static void checkLoggerReady(AnalyticsLogger logger) {
        checkReady(logger);
    }

    public static void checkEventsReady(EventLogger events) {
        checkReady(events);
    }

    private static void checkReady(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    /** The flags that are on. */
    public static final class Config {
        public final Set<Flags> enabled = EnumSet.noneOf(Flags.class);

        /** The app id is not used: flags apply to every app. */
        public boolean isFlagEnabled(Object appId, Flags flag) {
            return enabled.contains(flag);
        }
    }

    /** State kept for the running app; reset clears it. */
    public static final class AppState {
        public final Map<String, Object> values = new HashMap<>();

        public void reset() {
            values.clear();
        }
    }
}
