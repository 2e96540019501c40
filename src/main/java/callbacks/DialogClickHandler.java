package callbacks;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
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
                activity.galleryResultLauncher.launch(pickIntent());
                return;
            }
            case 2: {
                ImageSelectActivity.selectedImageUri = newPhotoUri(activity);
                activity.cameraResultLauncher.launch(captureIntent(ImageSelectActivity.selectedImageUri));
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

    /** A pick of one image from the gallery. */
    public static Intent pickIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intent;
    }

    /** A new media entry for the camera to write its photo into; the result handler then reads it. */
    public static Uri newPhotoUri(Context context) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "New Picture");
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    public static Intent captureIntent(Uri output) {
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, output);
    }
}
