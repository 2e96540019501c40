package analytics;

/** Optional session behaviours. */
public enum Flags {
    /** Reset the app state when a session times out. */
    RESET_ON_TIMEOUT,
    /** Mark sessions started in the background ("_aib"). */
    MARK_BACKGROUND_START,
    /** Send the extra "_ssr" event with the saved text on session start. */
    EXTRA_START_EVENT
}
