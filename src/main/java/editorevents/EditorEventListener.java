package editorevents;

/** Listener type of the sticker view's events; it declares no method. */
public interface EditorEventListener {
}
