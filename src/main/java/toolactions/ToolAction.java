package toolactions;

import android.view.MotionEvent;

import com.dratato.ut.pixelperfect.Editor.PhotoEditorVieww;

import editoricons.IconAction;

/** Icon action on touch down: mode 19 removes the selected sticker, 20 flips it left-right. */
public class ToolAction implements IconAction {

    public final int mode;

    /** extra is not used. */
    public ToolAction(int mode, int extra) {
        this.mode = mode;
    }

    public ToolAction(int mode) {
        this.mode = mode;
    }

    @Override
    public void onTouch(PhotoEditorVieww view, MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return;
        }
        if (mode == 19) {
            view.removeHandlingSticker();
        } else if (mode == 20) {
            view.flipHandlingSticker();
        }
    }
}
