/*
 * Supplies a Glide request listener that observes load results without acting on them. Both
 * callbacks return false in every mode, so Glide keeps its normal failure handling and still
 * places a ready resource into the target.
 */
package app.callbacks;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class EmptyLoadListener
implements RequestListener {

  public final int mode;

  public EmptyLoadListener(int mode) {
    this.mode = mode;
  }

  @Override
  public final boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
    return false;
  }

  @Override
  public final boolean onResourceReady(Object resource, Object model, Target target, DataSource dataOrigin, boolean isFirstResource) {
    switch (mode) {
      default: {
        // The cast throws ClassCastException if the resource is not a Drawable.
        Drawable drawable = (Drawable) resource;
        return false;
      }

      case 0: {
        Drawable drawable = (Drawable) resource;
        return false;
      }
    }
  }
}
