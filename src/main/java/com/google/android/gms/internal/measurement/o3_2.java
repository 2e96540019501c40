package com.google.android.gms.internal.measurement;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * The app's own click listener under this name (not gms code). Mode 16 (update dialog's cancel)
 * dismisses the dialog.
 */
public final class o3_2 implements View.OnClickListener {

    public final Activity activity;
    public final Dialog dialog;
    public final int mode;

    public o3_2(Activity activity, Dialog dialog, int mode) {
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
