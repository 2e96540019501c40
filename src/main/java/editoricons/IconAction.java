package editoricons;

import android.view.MotionEvent;

import com.dratato.ut.pixelperfect.Editor.PhotoEditorVieww;

/** What an editor icon does. */
public interface IconAction {

    /** Gets the touch down on the icon and the events of the same gesture after it. */
    void onTouch(PhotoEditorVieww view, MotionEvent event);
}
