package timing;

/** A clock. */
public interface TimeSource {
    /** The current time in milliseconds. */
    long getTime();
}
