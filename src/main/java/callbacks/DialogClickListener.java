package callbacks;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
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
            // The camera writes into a new media item, which the camera result handler reads through imageUri
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, "New Picture");
            activity.imageUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, activity.imageUri);
            activity.cameraLauncher.launch(intent);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            activity.galleryLauncher.launch(intent);
        }
    }
}
