package listeners;

/** Listener of the editor controller; it declares no method. */
public interface FullImageDisplayListener {
}
