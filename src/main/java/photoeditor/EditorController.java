package photoeditor;

import listeners.FullImageDisplayListener;

/** The editor of one EditorBridge, with the listener of its screen. */
public class EditorController {

    public final EditorBridge bridge;
    public FullImageDisplayListener listener;

    public EditorController(EditorBridge bridge) {
        this.bridge = bridge;
    }
}
