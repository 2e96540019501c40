package app.callbacks;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.dratato.ut.activitys.FullImageDisplay;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Receives activity results for FullImageDisplay. Mode 0 handles a gallery pick, and every other
 * mode handles a camera capture.
 */
public final class FullImageResultHandler
implements ActivityResultCallback {

  public final int mode;

  public final FullImageDisplay display;

  public FullImageResultHandler(FullImageDisplay display, int mode) {
    this.mode = mode;

    this.display = display;
  }

  @Override
  public final void onActivityResult(Object resultObject) {
    FullImageDisplay display = this.display;
    switch(this.mode) {
      case 0: {
        // Image picked from the gallery
        ActivityResult result = (ActivityResult) resultObject;
        // A cancelled pick leaves imageUri, currentBitmap and sourceType
        // as they were.
        if (result.getResultCode() == Activity.RESULT_OK) {
          display.imageUri = result.getData().getData();

          try {
            // The decoded bitmap is kept on the activity as well as shown. On IOException the view
            // keeps its previous image, but sourceType is still set to gallery below.
            Bitmap bitmap = display.currentBitmap = MediaStore.Images.Media.getBitmap(display.getContentResolver(), display.imageUri);
            FullImageDisplay.gestureImageView.setImageBitmap(bitmap);
          } catch (IOException e) {
            e.printStackTrace();
          }
          FullImageDisplay.sourceType = "gallery";
        }
        return;
      }

      default: {
        // Photo taken with the camera: store it in the media library and show the stored copy
        ActivityResult result = (ActivityResult) resultObject;
        if (result.getResultCode() == Activity.RESULT_OK) {
          try {
            // The capture is read from imageUri, so imageUri must already point at the camera
            // output when this result arrives.
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(display.getContentResolver(), display.imageUri);
            Context applicationContext = display.getApplicationContext();
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            // insertImage returns the new media item's URI string, or null when no copy is stored.
            // imageUri is replaced with it, so later reads use the stored copy rather than the
            // camera file.
            String copy = MediaStore.Images.Media.insertImage(applicationContext.getContentResolver(), bitmap, "Title", null);
            if (copy != null) {
              display.imageUri = Uri.parse(copy);
            }
            Bitmap savedBitmap = display.currentBitmap = MediaStore.Images.Media.getBitmap(display.getContentResolver(), display.imageUri);
            FullImageDisplay.gestureImageView.setImageBitmap(savedBitmap);
            FullImageDisplay.sourceType = "camera";
            Log.d("URI VAL", "selectedImageUri = " + display.imageUri.toString());
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
        return;
      }
    }
  }
}
