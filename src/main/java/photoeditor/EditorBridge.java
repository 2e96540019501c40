package photoeditor;

import android.content.Context;

import com.dratato.ut.pixelperfect.Editor.PhotoEditorVieww;

/** Holds the editor view together with its context. */
public class EditorBridge {

    public final Context context;
    public final PhotoEditorVieww editorView;

    public EditorBridge(Context context, PhotoEditorVieww editorView) {
        this.context = context;
        this.editorView = editorView;
    }
}
