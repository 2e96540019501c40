package callbacks;

import android.app.Dialog;
import android.view.View;

import com.dratato.ut.activitys.FullImageDisplay;

/** The editor's "add image" dialog buttons: mode 0 takes a photo with the camera, mode 1 picks one from the gallery. */
public class DialogClickListener implements View.OnClickListener {

    private final FullImageDisplay activity;
    private final Dialog dialog;
    private final int mode;

    public DialogClickListener(FullImageDisplay activity, Dialog dialog, int mode) {
        this.activity = activity;
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (mode == 0) {
            activity.imageUri = DialogClickHandler.newPhotoUri(activity);
            activity.cameraLauncher.launch(DialogClickHandler.captureIntent(activity.imageUri));
        } else {
            activity.galleryLauncher.launch(DialogClickHandler.pickIntent());
        }
    }
}
