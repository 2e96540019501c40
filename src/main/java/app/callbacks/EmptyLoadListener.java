package app.callbacks;

import android.graphics.drawable.Drawable;

import imageload.LoadListener;
import imagesource.DataOrigin;
import imagetarget.LoadTarget;

/**
 * Load listener that only casts the resource to Drawable, in every mode. A non-Drawable resource
 * throws ClassCastException.
 */
public final class EmptyLoadListener
implements LoadListener {

  public final int mode;

  public EmptyLoadListener(int mode) {
    this.mode = mode;
  }

  @Override
  public final void onLoadStarted() {
  }

  @Override
  public final void onResourceReady(Object resource, Object model, LoadTarget target, DataOrigin dataOrigin, boolean isFirstResource) {
    switch (mode) {
      default: {
        Drawable drawable = (Drawable) resource;
        return;
      }

      case 0: {
        Drawable drawable = (Drawable) resource;
        return;
      }
    }
  }
}
