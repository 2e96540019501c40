package handlers;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * Click action of a dialog button. Mode 16 (update dialog's cancel) dismisses the dialog.
 */
public final class DialogDismissHandler implements View.OnClickListener {

    public final Activity activity;
    public final Dialog dialog;
    public final int mode;

    public DialogDismissHandler(Activity activity, Dialog dialog, int mode) {
        this.activity = activity;
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        if (mode == 16) {
            dialog.dismiss();
        }
    }
}
