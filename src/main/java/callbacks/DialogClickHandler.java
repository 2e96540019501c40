package callbacks;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.dratato.ut.activitys.ImageSelectActivity;

import prefs.PrefsHelper;

/**
 * Buttons of the home screen's dialogs; each dismisses its dialog first. Frame-type dialog: 1 picks
 * from the gallery, 2 takes a photo, 3 closes. Install-app dialog: 0 opens the promoted app's store
 * page (stored "FAB_WEB_DIALOG_APP_PACKAGE"), 4 cancels.
 */
public final class DialogClickHandler implements View.OnClickListener {

    public final ImageSelectActivity activity;
    public final Dialog dialog;
    public final int mode;

    public DialogClickHandler(ImageSelectActivity activity, Dialog dialog, int mode) {
        this.activity = activity;
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        switch (mode) {
            case 1: {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                activity.galleryResultLauncher.launch(intent);
                return;
            }
            case 2: {
                // The camera writes into a new media entry, which the result handler then reads.
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.TITLE, "New Picture");
                ImageSelectActivity.selectedImageUri = activity.getContentResolver()
                        .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, ImageSelectActivity.selectedImageUri);
                activity.cameraResultLauncher.launch(intent);
                return;
            }
            case 0: {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="
                        + PrefsHelper.getString(activity, "FAB_WEB_DIALOG_APP_PACKAGE", ""))));
                return;
            }
            default:
                // 3 close, 4 cancel: dismissing is all.
        }
    }
}
