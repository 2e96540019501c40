/*
 * Receives gallery and camera results for ImageSelectActivity and forwards the chosen image to
 * FullImageDisplay. The image's URI travels through the static selectedImageUri, and the source,
 * gallery or camera, through the check extra. Mode 0 handles a gallery pick and any other mode a
 * camera capture. Only RESULT_OK acts, and it starts FullImageDisplay before this activity
 * finishes.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.dratato.ut.activitys.FullImageDisplay;
import com.dratato.ut.activitys.ImageSelectActivity;
import com.safedk.android.utils.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class ImageSelectResultHandler
implements ActivityResultCallback {

  public final ImageSelectActivity activity;

  public final int mode;

  public ImageSelectResultHandler(ImageSelectActivity activity, int mode) {
    this.mode = mode;
    this.activity = activity;
  }

  @Override
  public final void onActivityResult(Object resultObject) {
    ImageSelectActivity activity = this.activity;
    switch(this.mode) {
      case 0: {
        // Image picked from the gallery
        ActivityResult result = (ActivityResult) resultObject;
        // On cancel nothing changes and this screen stays open.
        if (result.getResultCode() == Activity.RESULT_OK) {
          // The URI goes into a static field, so it outlives this activity once finish runs.
          ImageSelectActivity.selectedImageUri = result.getData().getData();
          activity.selectionType = "gallery";
          Intent intent = new Intent(activity, FullImageDisplay.class);
          // The check extra carries the selection type, which is gallery here and camera in the
          // other branch.
          intent.putExtra("check", activity.selectionType);
          startActivityLogged(activity, intent);
          // Finishing after the start removes this screen from the back stack, so going back from
          // FullImageDisplay does not return here.
          activity.finish();
        }
        return;
      }

      default: {
        // Photo taken with the camera: store it in the media library first
        ActivityResult result = (ActivityResult) resultObject;
        if (result.getResultCode() == Activity.RESULT_OK) {
          try {
            // The result intent is not read here. The photo is read from selectedImageUri, which
            // must already point at the camera output before the capture starts.
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(),
                ImageSelectActivity.selectedImageUri);
            Context applicationContext = activity.getApplicationContext();
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            // The static URI is replaced with the media-library copy. On IOException, or when the
            // library takes no copy, the camera URI stays in place and FullImageDisplay still opens
            // marked as camera.
            String copy = MediaStore.Images.Media.insertImage(applicationContext.getContentResolver(),
                bitmap, "Title", null);
            if (copy != null) {
              ImageSelectActivity.selectedImageUri = Uri.parse(copy);
            }
            Log.d("URI VAL", "selectedImageUri = " + ImageSelectActivity.selectedImageUri.toString());
          } catch (IOException e) {
            e.printStackTrace();
          }

          activity.selectionType = "camera";
          Intent intent = new Intent(activity, FullImageDisplay.class);
          intent.putExtra("check", activity.selectionType);
          startActivityLogged(activity, intent);
          activity.finish();
        }
        return;
      }
    }
  }

  /**
   * The fixed line is logged before the null check, so a null intent is logged but not started.
   */
  public static void startActivityLogged(Context context, Intent intent) {
    Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
    if (intent == null) {
      return;
    }
    context.startActivity(intent);
  }
}
