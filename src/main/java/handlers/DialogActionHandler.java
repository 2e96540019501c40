package handlers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Click actions of dialog buttons. Mode 12 (update dialog's confirm) opens this app's store page.
 */
public final class DialogActionHandler implements View.OnClickListener {

    public final Activity activity;
    public final int mode;

    public DialogActionHandler(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        if (mode == 12) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }
}
