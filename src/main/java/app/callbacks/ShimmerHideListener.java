package app.callbacks;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.shimmer.ShimmerFrameLayout;

import imageload.LoadListener;
import imagesource.DataOrigin;
import imagetarget.LoadTarget;

/**
 * Image load listener that shows the content layout and hides the shimmer placeholder once the
 * image is ready. Every mode behaves the same.
 */
public final class ShimmerHideListener implements LoadListener {

  public final RelativeLayout layout;

  public final ShimmerFrameLayout shimmerLayout;

  public final int mode;

  public ShimmerHideListener(RelativeLayout layout, ShimmerFrameLayout shimmerLayout, int mode) {
    this.mode = mode;

    this.layout = layout;
    this.shimmerLayout = shimmerLayout;
  }

  /**
   * Returns false in every mode.
   */
  public final boolean hideShimmer() {
    switch (this.mode) {
    default: {
      this.layout.setVisibility(View.VISIBLE);
      this.shimmerLayout.b();
      this.shimmerLayout.setVisibility(View.GONE);
      return false;
    }

    case 0: {
      layout.setVisibility(View.VISIBLE);
      shimmerLayout.b();
      shimmerLayout.setVisibility(View.GONE);
      return false;
    }
    }
  }

  @Override
  public final void onLoadStarted() {
  }

  /**
   * The resource is cast to Drawable, so this listener fits drawable loads only. Any other type
   * throws ClassCastException.
   */
  @Override
  public final void onResourceReady(Object resource, Object model, LoadTarget target, DataOrigin dataOrigin, boolean isFirstResource) {
    switch (mode) {
      default: {
        Drawable drawable = (Drawable) resource;
        this.hideShimmer();
        return;
      }

      case 0: {
        Drawable drawable = (Drawable) resource;
        this.hideShimmer();
        return;
      }
    }
  }
}
