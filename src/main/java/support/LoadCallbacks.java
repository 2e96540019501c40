package support;

public interface LoadCallbacks {
    /** Marks the drawing as changed so it is redrawn. */
    void markDirty();
}
